// Stand-in for the WebView factory used where no provider is installed: nothing is supported.
package webview.provider;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public final class FallbackProviderFactory implements WebViewProviderFactory {
    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        throw new UnsupportedOperationException("No WebView provider is installed.");
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        throw new UnsupportedOperationException("No WebView provider is installed.");
    }

    @Override
    public String[] getSupportedFeatures() {
        return new String[0];
    }
}
