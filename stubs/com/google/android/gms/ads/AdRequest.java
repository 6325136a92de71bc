/* Stand-in for the AdMob ads SDK, an ad service that is not rebuilt here: called members only. */
package com.google.android.gms.ads;

public final class AdRequest {

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
