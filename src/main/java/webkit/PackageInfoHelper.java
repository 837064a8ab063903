package webkit;

import android.content.pm.PackageInfo;
import android.webkit.WebView;

public final class PackageInfoHelper {
    private PackageInfoHelper() {
    }

    /** The WebView package the system reports (API 26+). */
    public static PackageInfo getCurrentPackage() {
        return WebView.getCurrentWebViewPackage();
    }
}
