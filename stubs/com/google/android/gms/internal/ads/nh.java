// Stand-in for the ad service, which is not served here.
package com.google.android.gms.internal.ads;

import adclient.Flag;

public final class nh {
    public static final Flag k = new Flag();
}
