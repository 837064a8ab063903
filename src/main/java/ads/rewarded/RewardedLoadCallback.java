/*
 * Empty LoadCallback subtype that types the callback of RewardedLoadTask.
 */
package ads.rewarded;

public abstract class RewardedLoadCallback extends adsdk.LoadCallback {
}
