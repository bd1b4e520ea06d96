/*
 * Wraps one DFP publisher interstitial ad. The constructor binds the ad to a fixed unit id and a
 * listener, loadInterstitial requests an ad, and showInterstitial displays it only once the SDK
 * reports it loaded. The listener logs each ad event under one tag. When a shown ad is closed, the
 * listener requests the next ad at once, so a caller calls loadInterstitial before the first show
 * and later ads are fetched on close.
 */
package com.cylaren.ecard.util;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

/**
 * for full screen ads
 */

public class InterstitialFullScreenAds {
    
    private static final String AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	
	private static final String LOG_TAG = "DfpInterstitialSample";
	
	private PublisherInterstitialAd interstitialAd;
	
    private Context mContext;
	
	public InterstitialFullScreenAds(Context context)
	 {
		mContext = context;
		interstitialAd = new PublisherInterstitialAd(context);
		interstitialAd.setAdUnitId(AD_UNIT_ID);
		interstitialAd.setAdListener(new InterstitialAdListener());
	}
	
	/**
	 * for loading Ads
	 */
	public void loadInterstitial() {
		interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
	}
	
	/**
	 * to show ad if loaded
	 */
	public void showInterstitial() {
		
		// When no ad is loaded yet the call is skipped silently, so an early call neither waits
		// nor queues a show.
		if(interstitialAd.isLoaded())
		{
			interstitialAd.show();
		}
	}
	/**
	 * to check if ad is loaded or not
	 * @return true/false
	 */
	public boolean isLoaded() {
		return interstitialAd.isLoaded();
	}
	
	/**
	 * listener to get ads state when it is loaded, opened or closed ...
	 */
	private class InterstitialAdListener extends AdListener {

		@Override
		public void onAdLoaded() {
			Log.d(LOG_TAG, "onAdLoaded");
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			String message = String.format("onAdFailedToLoad (%s)",
					getErrorReason(errorCode));
			Log.d(LOG_TAG, message);
		}

		@Override
		public void onAdOpened() {
			Log.d(LOG_TAG, "onAdOpened");
		}

		@Override
		public void onAdClosed() {
			Log.d(LOG_TAG, "onAdClosed");
			// Reloading here keeps an ad ready for the next showInterstitial; a failed load is
			// only logged and is not retried.
			loadInterstitial();
		}

		@Override
		public void onAdLeftApplication() {
			Log.d(LOG_TAG, "onAdLeftApplication");
		}

		//error messages if thrown while loading the ads
		private String getErrorReason(int errorCode) {
			String errorReason = "";
			// Maps the four known SDK error codes to short labels; any other code becomes "Unknown
			// error".
			switch (errorCode) {
			case PublisherAdRequest.ERROR_CODE_INTERNAL_ERROR:
				errorReason = "Internal error";
				break;
			case PublisherAdRequest.ERROR_CODE_INVALID_REQUEST:
				errorReason = "Invalid request";
				break;
			case PublisherAdRequest.ERROR_CODE_NETWORK_ERROR:
				errorReason = "Network Error";
				break;
			case PublisherAdRequest.ERROR_CODE_NO_FILL:
				errorReason = "No fill";
				break;
			default:
				errorReason = "Unknown error";
				break;
			}
			return errorReason;
		}
	}
}
