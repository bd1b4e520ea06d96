// Stand-in for the Google+ share builder, which can't be had here: builds the send intent for the
// Google+ app from what it is given.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class PlusShare {

	public static class Builder {

		private Intent mIntent = new Intent(Intent.ACTION_SEND);

		public Builder(Activity launchingActivity) {
			mIntent.setPackage("com.google.android.apps.plus");
		}

		public Builder setType(String mimeType) {
			mIntent.setType(mimeType);
			return this;
		}

		public Builder setStream(Uri streamUri) {
			mIntent.putExtra(Intent.EXTRA_STREAM, streamUri);
			return this;
		}

		public Builder setContentUrl(Uri uri) {
			mIntent.putExtra(Intent.EXTRA_TEXT, uri.toString());
			return this;
		}

		public Intent getIntent() {
			return mIntent;
		}
	}
}
