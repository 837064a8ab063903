// Stand-in for the ad service, which is not served here.
package adutil;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class AdExecutors {
    /** One daemon background thread. */
    public static final Executor background = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "ad-background");
        t.setDaemon(true);
        return t;
    });

    private AdExecutors() {
    }
}
