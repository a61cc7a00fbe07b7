// Stand-in for a shrunk class with two roles: in the consent graph (kind 22) it provides what its
// delegate provides; as a WebView factory (kind 13) it hands each call on to the boundary
// interface of the installed provider.
package webview.provider;

import android.webkit.WebView;

import consent.MobileAdsComponent;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

public final class BoundaryProviderFactory implements WebViewProviderFactory {
    public final WebViewProviderFactoryBoundaryInterface boundary;
    public MobileAdsComponent delegate;

    public BoundaryProviderFactory(int kind) {
        this(kind, null);
    }

    public BoundaryProviderFactory(int kind, WebViewProviderFactoryBoundaryInterface boundary) {
        this.boundary = boundary;
    }

    public Object get() {
        return delegate.get();
    }

    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        return boundary.createWebView(webView);
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        return boundary.getStatics();
    }

    @Override
    public String[] getSupportedFeatures() {
        return boundary.getSupportedFeatures();
    }
}
