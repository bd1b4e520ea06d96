// Stand-in for socialauth-android's adapter, whose sign-in services can't be had here. authorize
// signs in at once and reports the provider's name; uploadImageAsync writes the image to a file
// in the app's cache and reports the result (200, or the error) to its listener.
package org.brickred.socialauth.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SocialAuthAdapter {

	public enum Provider {
		/**
		 * Only TWITTER exists here; the real enum lists many providers.
		 */
		TWITTER;

		@Override
		public String toString() {
			return name().toLowerCase();
		}
	}

	private DialogListener mListener;
	private Context mContext;
	private Provider mProvider;

	public SocialAuthAdapter(DialogListener listener) {
		mListener = listener;
	}

	public void authorize(Context context, Provider provider) {
		mContext = context;
		mProvider = provider;
		Bundle values = new Bundle();
		values.putString("provider", provider.toString());
		mListener.onComplete(values);
	}

	/**
	 * Ignored here; the real adapter records the callback URL the provider redirects to after
	 * sign-in.
	 */
	public void addCallBack(Provider provider, String callBack) {
	}

	public void uploadImageAsync(String message, String fileName, Bitmap bitmap,
			int quality, SocialAuthListener<Integer> listener) {
		try {
			FileOutputStream out = new FileOutputStream(new File(
					mContext.getCacheDir(), fileName));
			bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
			out.close();
			listener.onExecute(mProvider.toString(), 200);
		} catch (IOException e) {
			listener.onError(new SocialAuthError(e.getMessage(), e));
		}
	}
}
