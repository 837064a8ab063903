package ads.loader;

/**
 * Type for ad load results. It adds nothing to the base callback.
 */
public abstract class ResultCallback extends adsdk.LoadCallback {
}
