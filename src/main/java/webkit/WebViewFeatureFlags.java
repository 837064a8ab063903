package webkit;

import java.util.Arrays;

public enum WebViewFeatureFlags {
    MULTI_PROCESS,
    DEBUGGING;

    /** A feature is supported when the installed provider declares it. */
    public boolean isSupported() {
        return Arrays.asList(WebViewProviderFactory.getProvider().getSupportedFeatures()).contains(name());
    }

    public static UnsupportedOperationException createUnsupportedException() {
        return new UnsupportedOperationException("This method is not supported by the installed WebView");
    }
}
