/* Stand-in for the AdMob ads SDK, an ad service that is not rebuilt here: called members only. */
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
