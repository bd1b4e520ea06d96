// Stand-in for the Google Mobile Ads interstitial, which can't be had here. A load while the
// device is online fills it with a blank ad; offline it fails with a network error. show() opens
// and closes the blank ad at once, so the app's listener runs as it would.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.AdListener;

public class PublisherInterstitialAd {

	private Context mContext;
	private AdListener mAdListener = new AdListener() {
	};
	private boolean mLoaded;

	public PublisherInterstitialAd(Context context) {
		mContext = context;
	}

	/**
	 * The ID is ignored here; the real interstitial throws on loadAd if none was set.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	public void loadAd(PublisherAdRequest adRequest) {
		NetworkInfo network = ((ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		mLoaded = network != null && network.isConnected();
		if (mLoaded) {
			mAdListener.onAdLoaded();
		} else {
			mAdListener.onAdFailedToLoad(PublisherAdRequest.ERROR_CODE_NETWORK_ERROR);
		}
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public void show() {
		mLoaded = false;
		mAdListener.onAdOpened();
		mAdListener.onAdClosed();
	}
}
