/*
 * Empty LoadCallback subtype that types the callback of RewardedInterstitialLoadTask.
 */
package ads.rewardedinterstitial;

import adsdk.LoadCallback;

public abstract class RewardedInterstitialCallback extends LoadCallback {
}
