// Stand-in for a shrunk overlay touch handler of the ads SDK: keeps the keys it is handed and the
// last touch it was given.
package B0;

import android.content.Context;
import android.view.MotionEvent;

public final class TouchHandler {
    public final Context context;
    public String approvalKey, notAllowedText, impressionListener;
    public MotionEvent lastTouch;

    public TouchHandler(Context context) {
        this.context = context;
    }

    public void handleTouch(MotionEvent event) {
        lastTouch = MotionEvent.obtain(event);
    }
}
