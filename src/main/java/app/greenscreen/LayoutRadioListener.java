/*
 * Switches the mask between full-screen and free layouts from a radio group, showing or hiding the
 * extra layout controls, then marks the selected layer dirty and requests a preview render.
 */
package app.greenscreen;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.altario.learngreenscreen.MainActivity;
import com.altario.learngreenscreen.R;

public final class LayoutRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final MainActivity activity;
    public final LinearLayout layout;
    public LayoutRadioListener(MainActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkId) {
        // Full screen hides the extra controls, sets maskShape 1 and resets all ten colour samples
        // to 100, with sampling restarting at index 0.
        if (group.getCheckedRadioButtonId() == R.id.layout_fullscreen) {
            layout.setVisibility(View.GONE);
            AppState.maskShape = 1;
            for (int i = 0; i < 10; i++) {
                AppState.sampleRed[i] = 100;
                AppState.sampleGreen[i] = 100;
                AppState.sampleBlue[i] = 100;
            }
            AppState.sampleIndex = 0;
        }
        // Free mode shows the controls and sets maskShape 2 but keeps the existing samples.
        if (group.getCheckedRadioButtonId() == R.id.layout_free) {
            layout.setVisibility(View.VISIBLE);
            AppState.maskShape = 2;
        }
        // Runs for any checked id, including one that matches neither option.
        AppState.layerDirty[AppState.selectedLayer] = true;
        MainActivity.requestPreviewRender(activity);
    }
}
