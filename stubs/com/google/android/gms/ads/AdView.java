// Stand-in for the ads SDK's banner view: no ad is served here, so a request shows nothing, and
// the lifecycle calls (a destroy, c pause, d resume) have nothing to do.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import s0.f_2;

/**
 * A FrameLayout here, while the SDK's AdView extends BaseAdView.
 */
public final class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a() {
    }

    public void b(f_2 request) {
    }

    public void c() {
    }

    public void d() {
    }
}
