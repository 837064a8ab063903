// Stand-in for the ad service, which is not served here.
package adclient;

public class RequestParcel {
    public final String keywords;

    public RequestParcel(String keywords) {
        this.keywords = keywords;
    }
}
