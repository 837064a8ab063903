/*
 * Starts an ad load in one of two ways. If two flags are both true, an AdLoadTask goes to the
 * background executor; otherwise the load runs on the calling thread, building the same Oo and
 * calling b. An instance only forwards getInfo to the InfoSource it was given.
 */
package ads.loader;

import adclient.FlagRegistry;
import adclient.InfoSource;

import adsdk.LoadRequest;

import android.content.Context;

import com.google.android.gms.internal.ads.Oo;
import com.google.android.gms.internal.ads.nh;
import com.google.android.gms.internal.ads.tg;

public class AdLoader {
    private final InfoSource source;

    public AdLoader(InfoSource infoSource) {
        this.source = infoSource;
    }

    public static void load(Context context, adsdk.AdType adType, LoadRequest request, ResultCallback callback) {
        // The public entry always passes a null ad unit id.
        loadInternal(context, adType, request, null, callback);
    }

    private static void loadInternal(Context context, adsdk.AdType adType, LoadRequest request, String adUnitId, ResultCallback callback) {
        // tg.a runs first on both paths, before either flag is read.
        tg.a(context);
        // If either flag is false, execution falls through to the inline load below.
        if ((Boolean) nh.k.e()) {
            if ((Boolean) FlagRegistry.getInstance().getValue(tg.Qa)) {
                adutil.AdExecutors.background.execute(new AdLoadTask(context, adType, request, adUnitId, callback));
                return;
            }
        }
        new Oo(context, adType, request == null ? null : request.toParcel(), adUnitId).b(callback);
    }

    public String getInfo() {
        return this.source.getInfo();
    }
}
