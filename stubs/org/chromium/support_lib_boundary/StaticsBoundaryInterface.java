// Stand-in for the WebView provider's boundary interface of its statics.
package org.chromium.support_lib_boundary;

public interface StaticsBoundaryInterface {
}
