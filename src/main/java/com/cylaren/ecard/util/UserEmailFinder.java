/*
 * Only builds the intent; the caller must start it.
 */
package com.cylaren.ecard.util;

import android.content.Intent;

/**
 * Intents for messaging apps.
 */
public class UserEmailFinder {

	/**
	 * The SMS compose intent of devices before KitKat, with the text as its body.
	 */
	public static Intent getSMSIntent(String text) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Selects the compose screen by this MIME type alone, with no recipient.
		intent.setType("vnd.android-dir/mms-sms");
		intent.putExtra("sms_body", text);
		return intent;
	}
}
