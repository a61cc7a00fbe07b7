/*
 * Maps the chosen quality option to a camera frame rate and restarts the camera on each side that
 * the camera feeds.
 */
package app.greenscreen;

import android.widget.RadioGroup;

import com.altario.learngreenscreen.R;

public final class QualityRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final RadioGroup group;
    public QualityRadioListener(RadioGroup group) {
        this.group = group;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId){
        // Reads the group given to the constructor, not the callback argument. Other ids leave the
        // rate unchanged but still lead to a restart.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.quality_720:
                AppState.cameraFrameRate = 50;
                break;
            case R.id.quality_1080:
                AppState.cameraFrameRate = 60;
                break;
        }
        // Without an open camera, only the stored rate changes.
        if (AppState.camera == null) {
            return;
        }
        // Each camera-fed side stops and releases the current camera before its view's startCamera
        // runs.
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
}
