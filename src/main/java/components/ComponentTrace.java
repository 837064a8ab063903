/*
 * Wraps android.os.Trace; every begin needs a matching end on the same thread.
 */
package components;

import android.os.Trace;

public final class ComponentTrace {
    private ComponentTrace() {
    }

    public static void begin(String name) {
        Trace.beginSection(name);
    }

    public static void end() {
        Trace.endSection();
    }
}
