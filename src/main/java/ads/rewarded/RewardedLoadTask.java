/*
 * Runnable that loads a rewarded ad when run. It converts the stored request to a parcel, passes
 * it with the callback to xq's d, and reports any IllegalStateException through Uo labelled
 * RewardedAd.load.
 */
package ads.rewarded;

import adsdk.LoadRequest;

import android.content.Context;

import com.google.android.gms.internal.ads.Uo;
import com.google.android.gms.internal.ads.xq;

public final class RewardedLoadTask implements Runnable {
    public final Context context;
    public final String adUnitId;
    public final LoadRequest request;
    public final RewardedLoadCallback callback;

    public RewardedLoadTask(Context context, String adUnitId, LoadRequest request, RewardedLoadCallback rewardedLoadCallback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.callback = rewardedLoadCallback;
    }

    @Override
    public final void run() {
        try {
            // The request must be non-null here, and only IllegalStateException is caught.
            new xq(context, adUnitId).d(request.toParcel(), callback);
        } catch (IllegalStateException e) {
            Uo.c(context).b(e, "RewardedAd.load");
        }
    }
}
