/*
 * Reacts to the layer radio buttons by setting AppState.selectedLayer and by showing or hiding the
 * camera, camera-control, extra and color panels to suit that layer and its source. It then loads
 * the layer's stored values into the six sliders of MainActivity. The sliders are loaded last,
 * after selectedLayer is set, so their own change listeners store and label the values against the
 * new layer.
 */
package app.greenscreen;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.altario.learngreenscreen.MainActivity;
import com.altario.learngreenscreen.R;

// Switches the edited layer and shows its panels and slider values.
public final class ModeChangeListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * Shown only when the front layer is chosen.
     */
    public final LinearLayout cameraPanel;

    public final LinearLayout cameraControls;

    public final LinearLayout extraPanel;

    /**
     * Made visible for either layer when the right source is "Color"; this listener never hides
     * it.
     */
    public final LinearLayout colorPanel;

    public final MainActivity activity;

    public final TextView colorLabel;

    /**
     * With the back layer chosen and a color source, the three value labels show raw red, green
     * and blue, in that order.
     */
    public final TextView firstValue;

    public final TextView secondValue;

    public final TextView thirdValue;

    public ModeChangeListener(MainActivity activity, LinearLayout cameraPanel, LinearLayout cameraControls, LinearLayout extraPanel, LinearLayout colorPanel, TextView colorLabel, TextView oneText, TextView twoText, TextView threeText) {
        this.activity = activity;
        this.cameraPanel = cameraPanel;
        this.cameraControls = cameraControls;
        this.extraPanel = extraPanel;
        this.colorPanel = colorPanel;
        this.colorLabel = colorLabel;
        this.firstValue = oneText;
        this.secondValue = twoText;
        this.thirdValue = threeText;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        String colorText;
        // Reads the group's current selection instead of the checkedId argument.
        int checked = group.getCheckedRadioButtonId();
        LinearLayout cameraPanel = this.cameraPanel;
        LinearLayout cameraControls = this.cameraControls;
        LinearLayout extraPanel = this.extraPanel;
        LinearLayout colorPanel = this.colorPanel;
        MainActivity activity = this.activity;
        String valueText;
        // back_layer selects layer 1 and front_layer selects layer 0. Any other id leaves the layer
        // unchanged, but the sliders below are still refreshed.
        if (checked != R.id.back_layer) {
            if (checked == R.id.front_layer) {
                AppState.selectedLayer = 0;
                cameraPanel.setVisibility(View.VISIBLE);
                // The front layer's camera controls follow the left source; the back layer's
                // follow the right source.
                if (AppState.leftSource.equals("Camera")) {
                    cameraControls.setVisibility(View.VISIBLE);
                } else {
                    cameraControls.setVisibility(View.GONE);
                }
                extraPanel.setVisibility(View.VISIBLE);
                if (AppState.rightSource.equals("Color")) {
                    colorPanel.setVisibility(View.VISIBLE);
                    colorText = activity.getString(R.string.color_label);
                    this.colorLabel.setText(colorText);
                }
            }
        } else {
            // Choosing the back layer hides both the camera panel and the extra panel.
            AppState.selectedLayer = 1;
            cameraPanel.setVisibility(View.GONE);
            if (AppState.rightSource.equals("Camera")) {
                cameraControls.setVisibility(View.VISIBLE);
            } else {
                cameraControls.setVisibility(View.GONE);
            }
            extraPanel.setVisibility(View.GONE);
            if (AppState.rightSource.equals("Color")) {
                colorPanel.setVisibility(View.VISIBLE);
                // Raw stored values are shown here, without the 127 offset used for other layers.
                String numberString = String.valueOf(AppState.red[AppState.selectedLayer]);
                firstValue.setText(numberString);
                valueText = String.valueOf(AppState.green[AppState.selectedLayer]);
                this.secondValue.setText(valueText);
                valueText = String.valueOf(AppState.blue[AppState.selectedLayer]);
                this.thirdValue.setText(valueText);
            }
        }
        // show the selected layer's values on the sliders
        activity.firstSeekBar.setProgress(AppState.brightness[AppState.selectedLayer]);
        activity.secondSeekBar.setProgress(AppState.contrast[AppState.selectedLayer]);
        activity.thirdSeekBar.setProgress(AppState.saturation[AppState.selectedLayer]);
        // setProgress reports fromUser as false to a change listener, so a ColorSeekListener on
        // these sliders stores the value and relabels without marking the layer dirty.
        activity.redSeekBar.setProgress(AppState.red[AppState.selectedLayer]);
        activity.greenSeekBar.setProgress(AppState.green[AppState.selectedLayer]);
        activity.blueSeekBar.setProgress(AppState.blue[AppState.selectedLayer]);
    }
}
