// Stand-in for the ad service, which is not served here.
package adsdk;

import adclient.RequestParcel;

public class LoadRequest {
    public final String keywords;

    public LoadRequest(String keywords) {
        this.keywords = keywords;
    }

    public RequestParcel toParcel() {
        return new RequestParcel(keywords);
    }
}
