/* Stand-in for the StartApp ads SDK, an ad service that is not rebuilt here: called members only. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public final class StartAppSDK {

	public static void init(Context context, String appId, boolean returnAds) {
	}
}
