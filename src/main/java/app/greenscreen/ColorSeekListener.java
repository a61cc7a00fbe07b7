/*
 * Mirrors one color slider into the shared per-layer arrays in AppState and refreshes that
 * slider's labels. The channel given at construction picks which of blue, red or green is written,
 * always at index AppState.selectedLayer. Only changes made by the user mark the layer dirty and
 * request a preview render; programmatic setProgress calls just store the value and relabel.
 */
package app.greenscreen;

import android.widget.SeekBar;
import android.widget.TextView;

import com.altario.learngreenscreen.MainActivity;

// Stores a color channel slider's value for the selected layer and updates its labels.
public final class ColorSeekListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * 0 selects blue, 1 selects red, and any other value selects green.
     */
    public final int channel;

    public final MainActivity activity;

    public final TextView valueLabel;

    public final TextView colorNameLabel;

    public ColorSeekListener(MainActivity activity, TextView valText, TextView colorText, int channel) {
        this.channel = channel;
        this.activity = activity;
        this.valueLabel = valText;
        this.colorNameLabel = colorText;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The three cases differ only in the array they write, so a change to the label rules has
        // to be made in all three.
        switch (this.channel) {
            case 0:
                // a solid back color shows the raw value and its color code
                if (AppState.rightSource.equals("Color") && AppState.selectedLayer == 1) {
                    this.valueLabel.setText(String.valueOf(progress));
                    this.colorNameLabel.setText(MainActivity.buildHexColor(this.activity));
                } else {
                    // Other layers show the value centred on 127, so progress 127 reads 0 and
                    // progress 200 reads 73.
                    this.valueLabel.setText(String.valueOf(progress - 127));
                }
                // Stored raw, not offset; buildProgram in VideoRenderer turns it into a gain of
                // (value + 50) / 150.
                AppState.blue[AppState.selectedLayer] = progress;
                // The dirty flag makes the selected layer's renderer rebuild its shader on its
                // next frame; leaving it unset for programmatic changes means a layer switch does
                // not force a rebuild.
                if (fromUser) {
                    AppState.layerDirty[AppState.selectedLayer] = true;
                    MainActivity.requestPreviewRender(this.activity);
                    return;
                }
                return;
            case 1:
                if (AppState.rightSource.equals("Color") && AppState.selectedLayer == 1) {
                    this.valueLabel.setText(String.valueOf(progress));
                    this.colorNameLabel.setText(MainActivity.buildHexColor(this.activity));
                } else {
                    this.valueLabel.setText(String.valueOf(progress - 127));
                }
                AppState.red[AppState.selectedLayer] = progress;
                if (fromUser) {
                    AppState.layerDirty[AppState.selectedLayer] = true;
                    MainActivity.requestPreviewRender(this.activity);
                    return;
                }
                return;
            default:
                if (AppState.rightSource.equals("Color") && AppState.selectedLayer == 1) {
                    this.valueLabel.setText(String.valueOf(progress));
                    this.colorNameLabel.setText(MainActivity.buildHexColor(this.activity));
                } else {
                    this.valueLabel.setText(String.valueOf(progress - 127));
                }
                AppState.green[AppState.selectedLayer] = progress;
                if (fromUser) {
                    AppState.layerDirty[AppState.selectedLayer] = true;
                    MainActivity.requestPreviewRender(this.activity);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
