/*
 * onProgressChanged refreshes the label on every change and stores the value in AppState; the
 * colour adjustments are indexed by selectedLayer. Only changes with fromUser true mark the
 * selected layer dirty and request a preview render, so programmatic setProgress calls update
 * labels and stored values without rendering. The key colour count is the exception: its label
 * follows the drag, but its value is stored, the samples reset and a render requested only in
 * onStopTrackingTouch.
 */
package app.greenscreen;

import android.widget.SeekBar;
import android.widget.TextView;

import com.altario.learngreenscreen.MainActivity;
import com.altario.learngreenscreen.R;

/**
 * Routes one SeekBar into AppState by mode. Modes 0 to 2 set brightness, contrast and saturation, 3 the
 * key colour count, 4 and 5 the rectangle mask margins and 6 the colour tolerance. Any other value
 * sets the channel order tolerance.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Chooses the target setting as the class comment lists.
     */
    public final int mode;
    public final MainActivity activity;
    /**
     * Shows the readable value for this bar.
     */
    public final TextView label;
    public SeekBarListener(MainActivity activity, TextView label, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.label = label;
    }
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            // These bars already render while being dragged, so releasing them needs no further
            // work.
            case 0:
            case 1:
            case 2:
                break;
            // Changing the key colour count resets all ten colour samples to 100 and restarts
            // sampling at index 0. It then marks the selected layer dirty and re-renders.
            case 3:
                // Read when the drag ends, so intermediate positions never reach keyColorCount.
                AppState.keyColorCount = seekBar.getProgress();
                for (int i = 0; i < 10; i++) {
                    AppState.sampleRed[i] = 100;
                    AppState.sampleGreen[i] = 100;
                    AppState.sampleBlue[i] = 100;
                }
                AppState.sampleIndex = 0;
                AppState.layerDirty[AppState.selectedLayer] = true;
                MainActivity.requestPreviewRender(activity);
                break;
            default:
                break;
        }
    }
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0: {
                // The label is centred on 100 while the raw progress is stored: 100 shows 0, and
                // 130 shows 30 and stores 130.
                int display_value = progress - 100;
                label.setText(String.valueOf(display_value));
                AppState.brightness[AppState.selectedLayer] = progress;

                if (fromUser){
                    AppState.layerDirty[AppState.selectedLayer] = true;
                    MainActivity.requestPreviewRender(activity);
                }
                break;
            }
            case 1: {
                int display_value = progress - 100;
                label.setText(String.valueOf(display_value));
                AppState.contrast[AppState.selectedLayer] = progress;
                
                if (fromUser){
                    AppState.layerDirty[AppState.selectedLayer] = true;
                    MainActivity.requestPreviewRender(activity);
                }
                break;
            }
            case 2: {
                int display_value = progress - 100;
                label.setText(String.valueOf(display_value));
                AppState.saturation[AppState.selectedLayer] = progress;
                
                if (fromUser){
                    AppState.layerDirty[AppState.selectedLayer] = true;
                    MainActivity.requestPreviewRender(activity);
                }
                break;
            }
            case 3:
                label.setText(String.valueOf(progress));
                break;
            case 4: {
                // Inverted, at 0.0125 per step: progress 0 gives 0.25, 8 gives 0.15 and 20 gives
                // 0, and values above 20 go negative.
                AppState.rectangleEndPointX = (20 - progress) * 5 * 0.0025f;
                // The label shows progress times 5 through the canvas_size format, so 8 shows 40.
                String size_text = activity.getString(R.string.canvas_size, progress * 5);
                label.setText(size_text);
                if(fromUser){
                    AppState.layerDirty[AppState.selectedLayer] = true;
                    MainActivity.requestPreviewRender(activity);
                }
                break;
            }
            case 5: {
                // Grows at 0.025 per step: progress 10 gives 0.25 and 40 gives 1.0.
                AppState.rectangleEndPointY = progress * 5f * 0.005f;
                String size_text = activity.getString(R.string.canvas_size, progress * 5);
                label.setText(size_text);
                if(fromUser){
                    AppState.layerDirty[AppState.selectedLayer] = true;
                    MainActivity.requestPreviewRender(activity);
                }
                break;
            }
            case 6: {
                // Inverted around 35. Progress 15 gives 20, a span of 0.20 and a label of 100 - 40
                // = 60. Progress 35 gives a span of 0 and a label of 100, and progress above 35
                // makes the span negative.
                int canvasProgress = 35 - progress;
                float brightnessScale = canvasProgress / 100f;
                AppState.colorPickingSpan = brightnessScale;
                int displayValue = 100 - canvasProgress * 2;
                String size_text = activity.getString(R.string.canvas_size, displayValue);
                label.setText(size_text);
                if(fromUser){
                    AppState.layerDirty[AppState.selectedLayer] = true;
                    MainActivity.requestPreviewRender(activity);
                }
                break;
            }
            // Uses the same inverted mapping as mode 6 but writes colorPickingTopSpan.
            default: {
                int canvasProgress = 35 - progress;
                float contrastScale = canvasProgress / 100f;
                // For example, progress 25 gives a span of 0.10 and a label of 80.
                AppState.colorPickingTopSpan = contrastScale;
                int displayValue = 100 - canvasProgress * 2;
                String size_text = activity.getString(R.string.canvas_size, displayValue);
                label.setText(size_text);
                if(fromUser){
                    AppState.layerDirty[AppState.selectedLayer] = true;
                    MainActivity.requestPreviewRender(activity);
                }
                break;
            }
        }
    }
}
