// Stand-in for the ad service, which is not served here.
package com.google.android.gms.internal.ads;

import adclient.Flag;

import android.content.Context;

public final class tg {
    public static final Flag Qa = new Flag();
    public static volatile Context context;

    /** Sets the service up with the first context; later calls do nothing. */
    public static synchronized void a(Context c) {
        if (context == null) {
            context = c;
        }
    }
}
