/*
 * Wraps the installed provider and passes each call through to it. The constructor is
 * package-private, so instances are made within webkit, as WebViewProviderFactory does.
 */
package webkit;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.StandInWebViewProvider;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public class WebViewProviderBoundary {
    private final StandInWebViewProvider provider;

    WebViewProviderBoundary(StandInWebViewProvider provider) {
        this.provider = provider;
    }

    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        return provider.createWebView(webView);
    }

    public StandInWebViewProvider getStatics() {
        return provider;
    }

    /**
     * WebViewFeatureFlags.isSupported looks up a flag's name in this array.
     */
    public String[] getSupportedFeatures() {
        return provider.getSupportedFeatures();
    }
}
