// Stand-in for the ad service, which is not served here.
package adclient;

/** A boolean flag, off until set. */
public class Flag {
    private volatile boolean value;

    public Object e() {
        return value;
    }

    public void set(boolean value) {
        this.value = value;
    }
}
