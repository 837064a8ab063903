// Stand-in for the ad service, which is not served here.
package adsdk;

/** Receives the answer of a load: the loaded ad or the error. */
public class LoadCallback {
    public LoadCallback() {
    }

    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(String error) {
    }
}
