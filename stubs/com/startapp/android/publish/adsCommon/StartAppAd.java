/* Stand-in for the StartApp ads SDK, an ad service that is not rebuilt here: called members only. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

/** showAd reports the ad displayed, then hidden; the static calls do nothing. */
public class StartAppAd extends Ad {

	public StartAppAd(Context context) {
	}

	public void showAd(AdDisplayListener listener) {
		listener.adDisplayed(this);
		listener.adHidden(this);
	}

	public static void showAd(Context context) {
	}

	public static void onBackPressed(Context context) {
	}

	public static void disableSplash() {
	}
}
