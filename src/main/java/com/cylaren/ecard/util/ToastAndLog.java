/*
 * Both helpers are static and keep no state: toasts use the short duration, and log lines go out
 * at debug level under one tag.
 */
package com.cylaren.ecard.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Short hands for a toast and a debug log line.
 */
public class ToastAndLog {

	private static final String TAG = "Ecard";

	public static void toastMsg(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void log(String msg) {
		Log.d(TAG, msg);
	}
}
