// Stand-in for the ads SDK's ad WebView: a WebView that knows whether it is taken out for an
// overlay.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

public final class sf extends WebView {
    public boolean inOverlay;

    public sf(Context context) {
        super(context);
    }

    // the context the WebView was made in
    public Context L() {
        return getContext();
    }

    // the view that sits in the layout
    public View O() {
        return this;
    }

    public void J0(boolean inOverlay) {
        this.inOverlay = inOverlay;
    }
}
