/*
 * Declares what a WebView provider factory offers: a boundary provider for a given WebView, the
 * statics boundary object, and a list of supported feature strings.
 */
package webview.provider;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public interface WebViewProviderFactory {

    public WebViewProviderBoundaryInterface createWebView(WebView webView);
    public StaticsBoundaryInterface getStatics();
    public String[] getSupportedFeatures();

}
