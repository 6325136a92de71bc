/* Stand-in for the StartApp ads SDK, an ad service that is not rebuilt here: called members only. */
package com.startapp.android.publish.adsCommon;

public class Ad {
}
