// Stand-in for the ad service, which is not served here.
package adclient;

public class FlagRegistry {
    private static final FlagRegistry INSTANCE = new FlagRegistry();

    public static FlagRegistry getInstance() {
        return INSTANCE;
    }

    public Object getValue(Flag flag) {
        return flag.e();
    }
}
