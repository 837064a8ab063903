package webkit;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public class WebViewAdapter {
    private final WebViewProviderBoundaryInterface boundary;

    public WebViewAdapter(WebViewProviderBoundaryInterface boundary) {
        this.boundary = boundary;
    }

    /** Turns debugging on or off for the adapted WebView. */
    public void setEnabled(boolean enabled) {
        boundary.setDebuggingEnabled(enabled);
    }
}
