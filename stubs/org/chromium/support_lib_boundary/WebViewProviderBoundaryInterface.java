// Stand-in for the device's WebView provider, which is not served here.
package org.chromium.support_lib_boundary;

public interface WebViewProviderBoundaryInterface {
    void setDebuggingEnabled(boolean enabled);

    boolean isDebuggingEnabled();
}
