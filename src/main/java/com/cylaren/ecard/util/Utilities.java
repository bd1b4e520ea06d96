/*
 * Static helpers with no state of their own: one passes the platform fade animations to AQuery,
 * and the others read and write int preferences.
 */
package com.cylaren.ecard.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.androidquery.AQuery;

/**
 * Screen transitions and int preferences that tell a missing key apart (-1).
 */
public class Utilities {

	public static void setStartEndAnimation(AQuery aq) {
		aq.overridePendingTransition5(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	public static int getPreferenceInt(Context context, String key) {
		// A stored -1 reads the same as a missing key.
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(
				key, -1);
	}

	public static void setPreferencesInteger(Context context, String key,
			int value) {
		DTechPrefrences.setPreferenceForInt(context, key, value);
	}
}
