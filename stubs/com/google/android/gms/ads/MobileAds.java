/* Stand-in for the AdMob ads SDK, an ad service that is not rebuilt here: called members only. */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

	public static void initialize(Context context, String appId) {
	}
}
