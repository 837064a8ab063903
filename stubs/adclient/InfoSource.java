// Stand-in for the ad service, which is not served here.
package adclient;

public interface InfoSource {
    String getInfo();
}
