/*
 * Creates one AdMob banner inside a caller's layout and keeps it in a static field, so the pause,
 * resume and destroy helpers can forward activity lifecycle calls to it. Each new setupAds call
 * replaces the held banner, so later lifecycle calls reach only the newest one.
 */
package com.cylaren.ecard.util;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdsIntegratedClass {

	//AdMob Ads Integration
	private static int mAdsVisibility = View.VISIBLE;
	private static AdView mAdsView = null;

	private static String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";

	public static void setupAds(LinearLayout adLayout, Activity act) {

		try {
			mAdsView = new AdView(act);
			mAdsView.setAdUnitId(AD_UNIT_ID);
			mAdsView.setBackgroundResource(0);
			mAdsView.setAdSize(AdSize.BANNER);
			mAdsView.setVisibility(mAdsVisibility);
			adLayout.addView(mAdsView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdsView.loadAd(adRequest);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	public static void pauseAdView() {
		try {

			// The null check makes these helpers do nothing until setupAds has run, and any
			// exception from the ad view is ignored.
			if(mAdsView != null) {
				mAdsView.pause();
			}
		}
		catch (Exception e) {
		}
	}
	
	public static void resumeAdView() {
		try {

			if(mAdsView != null) {
				mAdsView.resume();
			}
		}
		catch (Exception e) {
		}
	}
	
	public static void destroyAdView() {
		try {

			if(mAdsView != null) {
				mAdsView.destroy();
			}
		}
		catch (Exception e) {
		}
	}

}
