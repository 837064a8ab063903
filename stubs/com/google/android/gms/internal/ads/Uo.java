// Stand-in for the ad service, which is not served here.
package com.google.android.gms.internal.ads;

import android.content.Context;

/** The service's error reporter; it keeps the last report. */
public final class Uo {
    private static final Uo INSTANCE = new Uo();
    public volatile Throwable lastError;
    public volatile String lastLabel;

    public static Uo c(Context context) {
        return INSTANCE;
    }

    public void b(Throwable error, String label) {
        lastError = error;
        lastLabel = label;
    }
}
