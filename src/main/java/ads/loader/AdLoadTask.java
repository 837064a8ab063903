/*
 * Runnable that defers a single ad load. It keeps the context, ad type, optional request, ad unit
 * id and callback from construction, and when run it builds an Oo from them and calls b with the
 * callback, as AdLoader does inline.
 */
package ads.loader;

import adclient.RequestParcel;

import adsdk.LoadRequest;

import android.content.Context;

import com.google.android.gms.internal.ads.Oo;

public final class AdLoadTask implements Runnable {
    public final Context context;
    public final adsdk.AdType adType;
    public final LoadRequest request;
    public final String adUnitId;
    public final ResultCallback callback;

    public AdLoadTask(Context context, adsdk.AdType adType, LoadRequest request, String adUnitId, ResultCallback callback) {
        this.context = context;
        this.adType = adType;
        this.request = request;
        this.adUnitId = adUnitId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // A null request becomes a null parcel instead of failing.
        RequestParcel parcel = request == null ? null : request.toParcel();
        new Oo(context, adType, parcel, adUnitId).b(callback);
    }
}
