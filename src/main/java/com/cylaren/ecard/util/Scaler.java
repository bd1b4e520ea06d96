/*
 * Reads the display size once in the constructor and turns design sizes, percentages and drawables
 * into sizes for this screen. The resource-id getDrawable picks a ratio from the fit and passes it
 * as both factors to the Drawable overload, which stores the scaled size and returns a new bitmap
 * drawable; scaleImage puts that result into a view.
 */
package com.cylaren.ecard.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.widget.ImageView;

/**
 * Maps sizes made for a design screen (e.g. 1200x1920) to the real screen. The short passed with
 * a drawable is its fit: 1 scales it by the width ratio (thumbnails, dialog icons), 2 by the
 * height ratio (share button), 3 by the smaller of the two, which keeps it whole on the screen
 * (the main card). The size of the last scaled drawable is kept for getmDrawableWidth/Height.
 */
public class Scaler {

	/**
	 * Static, so every new Scaler overwrites it for all callers.
	 */
	public static int sScreenWidth;

	private int mScreenHeight;
	private float mDensity;
	private float mWidthRatio;
	private float mHeightRatio;
	private int mDrawableWidth;
	private int mDrawableHeight;
	private Context mContext;

	public Scaler(Context context, int designWidth, int designHeight) {
		mContext = context;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		sScreenWidth = metrics.widthPixels;
		mScreenHeight = metrics.heightPixels;
		mDensity = metrics.density;
		// E.g. a 720x1280 screen against a 1200x1920 design gives 0.6 and about 0.667.
		mWidthRatio = (float) sScreenWidth / designWidth;
		mHeightRatio = (float) mScreenHeight / designHeight;
	}

	public int getsScreenHeight() {
		return mScreenHeight;
	}

	public int getPixelsFromPercentageOfWidth(float percentage) {
		// Cuts toward zero: 33.3% of 720 is 239.76, returned as 239.
		return (int) (sScreenWidth * percentage / 100);
	}

	public int getPixelsFromPercentageOfHeight(float percentage) {
		return (int) (mScreenHeight * percentage / 100);
	}

	public float getDpFromPercentageOfWidth(float percentage) {
		// Divides by density: half of a 720-px width at density 2 is 180 dp.
		return sScreenWidth * percentage / 100 / mDensity;
	}

	public float getDpFromPercentageOfHeight(float percentage) {
		return mScreenHeight * percentage / 100 / mDensity;
	}

	public int getmDrawableWidth() {
		return mDrawableWidth;
	}

	public int getmDrawableHeight() {
		return mDrawableHeight;
	}

	public Drawable getDrawable(int drawableId, short fit) {
		// Any fit other than 1 or 2 takes the smaller ratio; with the ratios above that is 0.6, so
		// a 500x300 drawable becomes 300x180.
		float ratio = fit == 1 ? mWidthRatio : fit == 2 ? mHeightRatio : Math
				.min(mWidthRatio, mHeightRatio);
		return getDrawable(mContext.getResources().getDrawable(drawableId),
				ratio, ratio);
	}

	public Drawable getDrawable(Drawable drawable, float factorX, float factorY) {
		mDrawableWidth = Math.round(drawable.getIntrinsicWidth() * factorX);
		mDrawableHeight = Math.round(drawable.getIntrinsicHeight() * factorY);
		// The drawable must be a BitmapDrawable, or the cast throws.
		Bitmap bitmap = Bitmap.createScaledBitmap(
				((BitmapDrawable) drawable).getBitmap(), mDrawableWidth,
				mDrawableHeight, true);
		return new BitmapDrawable(mContext.getResources(), bitmap);
	}

	public void scaleImage(int drawableId, int viewId, short fit) {
		// Needs the Scaler's context to be an Activity whose layout holds viewId; a missing view
		// makes findViewById return null and the next call throw.
		scaleImage(drawableId, (ImageView) ((Activity) mContext).findViewById(viewId), fit);
	}

	public void scaleImage(int drawableId, ImageView imageView, short fit) {
		imageView.setImageDrawable(getDrawable(drawableId, fit));
	}
}
