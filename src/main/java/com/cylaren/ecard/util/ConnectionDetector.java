package com.cylaren.ecard.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * this class is to check if device have internet connectivity or not
 */

public class ConnectionDetector {

	private Context _context;

	public ConnectionDetector(Context context) {
		this._context = context;
	}

	/**
	 * Checking for all possible internet providers
	 * @return true/false
	 */
	public boolean isNetworkConnected() {

		ConnectivityManager connectivityManager = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// Connecting counts as connected, so true can come before traffic flows; no active network
		// gives false.
		if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
			return true;

		} else {
			return false;
		}

	}
}
