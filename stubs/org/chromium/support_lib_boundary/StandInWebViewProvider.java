// Stand-in for the device's WebView provider, which is not served here.
package org.chromium.support_lib_boundary;

import android.webkit.WebView;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class StandInWebViewProvider {
    /** Features this provider declares; tests may change the set. */
    public static final Set<String> FEATURES = new HashSet<>(Set.of("MULTI_PROCESS", "DEBUGGING"));

    /** What isMultiProcessEnabled() answers; tests may change it. */
    public static boolean multiProcessEnabled = true;

    private static final Map<WebView, WebViewProviderBoundaryInterface> PER_WEBVIEW = new WeakHashMap<>();

    public String[] getSupportedFeatures() {
        return FEATURES.toArray(new String[0]);
    }

    /** Gives the same boundary for the same WebView, so its debugging flag is kept. */
    public synchronized WebViewProviderBoundaryInterface createWebView(WebView webView) {
        return PER_WEBVIEW.computeIfAbsent(webView, w -> new WebViewProviderBoundaryInterface() {
            private boolean debugging;

            @Override
            public void setDebuggingEnabled(boolean enabled) {
                debugging = enabled;
            }

            @Override
            public boolean isDebuggingEnabled() {
                return debugging;
            }
        });
    }

    public boolean isMultiProcessEnabled() {
        return multiProcessEnabled;
    }
}
