/* Stand-in for the AdMob ads SDK, an ad service that is not rebuilt here: called members only. */
package com.google.android.gms.ads;

import android.content.Context;

/** Loaded once loadAd was called; show() uses the ad up and reports it closed at once. */
public class InterstitialAd {
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		if (adListener != null)
			adListener.onAdClosed();
	}
}
