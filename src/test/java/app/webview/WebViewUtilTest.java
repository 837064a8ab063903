package app.webview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import java.util.Set;

import org.chromium.support_lib_boundary.StandInWebViewProvider;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final StandInWebViewProvider provider = new StandInWebViewProvider();

    /**
     * The fields are static, so adding both features back before each test undoes the removals
     * that undeclaredFeatureThrows makes.
     */
    @Before
    public void declareBothFeatures() {
        StandInWebViewProvider.FEATURES.addAll(Set.of("MULTI_PROCESS", "DEBUGGING"));
        StandInWebViewProvider.multiProcessEnabled = true;
    }

    @Test
    public void callsReachTheSystemAndTheProvider() {
        PackageInfo reported = new PackageInfo();
        reported.packageName = "com.example.webview";
        ShadowWebView.setCurrentWebViewPackage(reported);

        WebView webView = new WebView(context);
        WebViewUtil.setWebViewDebugging(webView, true);
        boolean multiProcess = WebViewUtil.isMultiProcessEnabled2();
        PackageInfo webViewPackage = WebViewUtil.getWebViewPackageInfo();

        assertSame(reported, webViewPackage);
        // A separate provider instance sees debugging on for this WebView and off for a new one,
        // so the setting follows the WebView object.
        assertTrue(provider.createWebView(webView).isDebuggingEnabled());
        assertFalse(provider.createWebView(new WebView(context)).isDebuggingEnabled());
        assertTrue(multiProcess);
        // The value is read again on each call, so changing the static field changes the next
        // answer.
        StandInWebViewProvider.multiProcessEnabled = false;
        assertFalse(WebViewUtil.isMultiProcessEnabled2());
    }

    @Test
    public void undeclaredFeatureThrows() {
        StandInWebViewProvider.FEATURES.remove("DEBUGGING");
        WebView webView = new WebView(context);
        assertThrows(UnsupportedOperationException.class, () -> WebViewUtil.setWebViewDebugging(webView, true));
        // The throw leaves debugging off on the WebView.
        assertFalse(provider.createWebView(webView).isDebuggingEnabled());

        StandInWebViewProvider.FEATURES.remove("MULTI_PROCESS");
        assertThrows(UnsupportedOperationException.class, WebViewUtil::isMultiProcessEnabled2);
    }
}
