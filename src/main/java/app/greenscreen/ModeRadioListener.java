package app.greenscreen;

import android.widget.RadioGroup;

import com.altario.learngreenscreen.R;

/**
 * Sets the camera id, restarts any camera-fed side, resets the colour samples and marks the
 * selected layer dirty.
 */
public final class ModeRadioListener implements RadioGroup.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getCheckedRadioButtonId()) {
            case R.id.front_cam_option:
                AppState.cameraId = AppState.frontCameraId;
                break;
            case R.id.back_cam_option:
                AppState.cameraId = AppState.backCameraId;
                break;
        }
        // Any exception from the restart or the reset ends the handler quietly. The camera id is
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
