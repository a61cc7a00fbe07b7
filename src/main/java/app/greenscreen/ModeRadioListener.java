package app.greenscreen;

import android.widget.RadioGroup;

import com.altario.learngreenscreen.R;

/**
 * Sets the blend mode, restarts any camera-fed side, resets the colour samples and marks the
 * selected layer dirty.
 */
public final class ModeRadioListener implements RadioGroup.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getCheckedRadioButtonId()) {
            case R.id.mode_normal:
                AppState.selectedBlendMode = AppState.BLEND_NORMAL;
                break;
            case R.id.mode_luma:
                AppState.selectedBlendMode = AppState.BLEND_LUMA;
                break;
        }
        // Any exception from the restart or the reset ends the handler quietly. The blend mode is
        // already set by then, but the samples may not be reset.
        try {
            if (AppState.camera != null) {
                if (AppState.leftSource.equals("Camera")) {
                    AppState.camera.stopPreview();
                    AppState.camera.release();
                    AppState.leftCameraView.startCamera();
                }
                if (AppState.rightSource.equals("Camera")) {
                    AppState.camera.stopPreview();
                    AppState.camera.release();
                    AppState.rightCameraView.startCamera();
                }
            }
            for (int i = 0; i < 10; i++) {
                AppState.sampleRed[i] = 100;
                AppState.sampleGreen[i] = 100;
                AppState.sampleBlue[i] = 100;
            }
            AppState.sampleIndex = 0;
            AppState.layerDirty[AppState.selectedLayer] = true;
        }catch (Exception e){
            return;
        }
    }
}
