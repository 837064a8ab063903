/*
 * Offers WebView helpers: the loaded WebView package, read through a helper on Android O and newer
 * and by reflection before that, plus a multiprocess query and a debugging switch. Both of those
 * check their feature flag first and throw the exception from createUnsupportedException when it
 * is unsupported. Provider objects come from the shared factory.
 */
package app.webview;

import webkit.PackageInfoHelper;
import webkit.WebViewFeatureFlags;
import webkit.WebViewProviderFactory;
import webkit.WebViewAdapter;
import webkit.WebViewProviderBoundary;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public abstract class WebViewUtil {
	private static final Uri WILDCARD_URI = Uri.parse("*");

    private static final Uri EMPTY_URI = Uri.parse("");
    
    private static WebViewProviderBoundaryInterface createWebViewProvider(WebView webview) {
        return getProviderFactory().createWebView(webview);
    }

    public static PackageInfo getWebViewPackageInfo() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            return PackageInfoHelper.getCurrentPackage();
        }
        try {
            // Any reflection failure returns null, so callers must handle a missing package.
            return loadPackageInfoReflectively();
        } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException
                | NoSuchMethodException e) {
            return null;
        }
    }
    private static WebViewProviderBoundary getProviderFactory() {
        return WebViewProviderFactory.getProvider();
    }
    // the framework class is hidden, so it is reached by reflection
    private static PackageInfo loadPackageInfoReflectively() throws ClassNotFoundException,
                                                IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method getPackageInfo = Class.forName("android.webkit.WebViewFactory").getMethod("getLoadedPackageInfo");
        // The method is static, so it is invoked with a null receiver.
        return (PackageInfo) getPackageInfo.invoke(null);
    }


    private static WebViewAdapter createAdapter(WebView webview) {
            // Each call builds a fresh provider and adapter for the given view.
            return new WebViewAdapter(createWebViewProvider(webview));
    }

    public static boolean isMultiProcessEnabled2() {
        if (!WebViewFeatureFlags.MULTI_PROCESS.isSupported()) {
            throw WebViewFeatureFlags.createUnsupportedException();
        }
        // Read from the provider's statics, not from any one view.
        return getProviderFactory().getStatics().isMultiProcessEnabled();
    }

    public static void setWebViewDebugging(WebView webview, boolean enable) {
        if (!WebViewFeatureFlags.DEBUGGING.isSupported()) {
            throw WebViewFeatureFlags.createUnsupportedException();
        }
        createAdapter(webview).setEnabled(enable);
    }

}
