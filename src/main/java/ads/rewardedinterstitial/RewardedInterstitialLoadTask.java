/*
 * Runnable that loads a rewarded interstitial ad when run. It converts the stored request to a
 * parcel, passes it with the callback to Hq's d, and reports any IllegalStateException through Uo
 * labelled RewardedInterstitialAd.load, so the exception does not escape run.
 */
package ads.rewardedinterstitial;

import adsdk.LoadRequest;

import android.content.Context;

import com.google.android.gms.internal.ads.Hq;
import com.google.android.gms.internal.ads.Uo;

public final class RewardedInterstitialLoadTask implements Runnable {
    public final Context context;
    public final String adUnitId;
    public final LoadRequest request;
    public final RewardedInterstitialCallback callback;

    public RewardedInterstitialLoadTask(Context context, String adUnitId, LoadRequest request, RewardedInterstitialCallback rewardedInterstitialCallback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.callback = rewardedInterstitialCallback;
    }

    @Override
    public final void run() {
        try {
            // The request must be non-null, because only IllegalStateException is caught.
            new Hq(context, adUnitId).d(request.toParcel(), callback);
        } catch (IllegalStateException e) {
            Uo.c(context).b(e, "RewardedInterstitialAd.load");
        }
    }
}
