/* Stand-in for the AdMob ads SDK, an ad service that is not rebuilt here: called members only. */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
