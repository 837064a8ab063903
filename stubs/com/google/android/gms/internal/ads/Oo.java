// Stand-in for the ad service, which is not served here.
package com.google.android.gms.internal.ads;

import adclient.RequestParcel;

import adsdk.AdType;
import adsdk.LoadCallback;

import android.content.Context;

public final class Oo {
    private final AdType type;
    private final RequestParcel parcel;
    private final String adUnitId;

    public Oo(Context context, AdType type, RequestParcel parcel, String adUnitId) {
        this.type = type;
        this.parcel = parcel;
        this.adUnitId = adUnitId;
    }

    /** Answers with a placeholder ad naming the type and ad unit, or fails for no request. */
    public void b(LoadCallback cb) {
        if (parcel == null) {
            cb.onAdFailedToLoad("no request");
        } else {
            cb.onAdLoaded("ad " + type + " " + adUnitId);
        }
    }
}
