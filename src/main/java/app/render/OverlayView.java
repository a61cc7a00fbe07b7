/*
 * Layout that hands each intercepted touch to a TouchHandler unless blocked is set, and always
 * lets the touch continue on to its children.
 */
package app.render;

import B0.TouchHandler;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public final class OverlayView extends RelativeLayout {
    public final TouchHandler overlay;
    public boolean blocked;

    public OverlayView(Context mainActivity, String approvalKey, String notAllowedText, String impressionListener) {
        super(mainActivity);

        // The handler shares this layout's context and takes the three strings exactly as given.
        this.overlay = new TouchHandler(mainActivity);
        overlay.approvalKey = approvalKey;
        overlay.notAllowedText = notAllowedText;
        overlay.impressionListener = impressionListener;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (blocked) {
            return false;
        }
        overlay.handleTouch(event);
        return false;
    }
}
