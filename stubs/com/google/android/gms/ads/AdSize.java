// Stand-in for the Google Mobile Ads banner size: the stand-in banner has none.
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize BANNER = new AdSize();
}
