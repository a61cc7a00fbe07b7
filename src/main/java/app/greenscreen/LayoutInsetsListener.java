/*
 * Pads the view by the system-bar insets on every pass and returns the insets unchanged, so
 * dispatch carries on with them.
 */
package app.greenscreen;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

// Keeps the menu clear of the system bars by padding it with their insets.
public final class LayoutInsetsListener implements View.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }
}
