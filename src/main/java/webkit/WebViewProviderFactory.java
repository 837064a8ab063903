/*
 * Builds the provider once by reflection, from a fixed class name through its no-argument
 * constructor, and hands out the same wrapper on every later call.
 */
package webkit;

import org.chromium.support_lib_boundary.StandInWebViewProvider;

public final class WebViewProviderFactory {
    private static final String PROVIDER_CLASS = "org.chromium.support_lib_boundary.StandInWebViewProvider";

    private static WebViewProviderBoundary provider;

    private WebViewProviderFactory() {
    }

    /** Finds the installed provider by class name once and keeps it. */
    public static synchronized WebViewProviderBoundary getProvider() {
        // Because the method is synchronized, concurrent first calls build only one wrapper. If
        // the lookup fails, the field stays null and the next call tries again.
        if (provider == null) {
            try {
                Object installed = Class.forName(PROVIDER_CLASS).getDeclaredConstructor().newInstance();
                provider = new WebViewProviderBoundary((StandInWebViewProvider) installed);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No WebView provider installed", e);
            }
        }
        return provider;
    }
}
