// Stand-in for the WebView provider's boundary interface of one WebView.
package org.chromium.support_lib_boundary;

public interface WebViewProviderBoundaryInterface {
}
