// Stand-in for the ad service, which is not served here.
package com.google.android.gms.internal.ads;

import adclient.RequestParcel;

import adsdk.LoadCallback;

import android.content.Context;

public class xq {
    private final String adUnitId;

    public xq(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Answers with a placeholder ad naming the ad unit, or fails for no request. */
    public void d(RequestParcel parcel, LoadCallback cb) {
        if (adUnitId.isEmpty()) {
            throw new IllegalStateException("empty ad unit id");
        }
        if (parcel == null) {
            cb.onAdFailedToLoad("no request");
        } else {
            cb.onAdLoaded("ad " + adUnitId);
        }
    }
}
