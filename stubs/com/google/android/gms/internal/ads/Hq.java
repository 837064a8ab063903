// Stand-in for the ad service, which is not served here.
package com.google.android.gms.internal.ads;

import android.content.Context;

/** The rewarded-interstitial loader; it answers as the rewarded one, xq, does. */
public final class Hq extends xq {
    public Hq(Context context, String adUnitId) {
        super(context, adUnitId);
    }
}
