// Stand-in for the ad service, which is not served here.
package adsdk;

public enum AdType {
    BANNER, INTERSTITIAL
}
