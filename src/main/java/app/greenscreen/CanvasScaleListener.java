/*
 * Pinch gestures multiply the selected layer's zoom, clamp it and apply it to the view that
 * currently shows that layer. Layer 0 uses the left-side views and every other index uses the
 * right-side views. The side's source string then picks the preview image, the video view or the
 * camera view. State is read from and written to static AppState arrays indexed by selectedLayer.
 * CanvasTouchListener moves the same views by position.
 */
package app.greenscreen;

import android.view.ScaleGestureDetector;

import com.altario.learngreenscreen.MainActivity;

public final class CanvasScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final MainActivity activity;
    public CanvasScaleListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        // Zoom builds up by multiplication over successive callbacks, so each factor is relative
        // to the previous step rather than to the gesture start.
        AppState.layerZoom[AppState.selectedLayer] *= detector.getScaleFactor();
        // Clamped to 0.2 through 4.0. For example, a zoom of 3.5 times a factor of 1.5 gives 5.25,
        // which is stored as 4.0.
        AppState.layerZoom[AppState.selectedLayer] = Math.max(0.2F, Math.min(AppState.layerZoom[AppState.selectedLayer], 4.0F));
        // Only index 0 goes to the left views; any other index, not just 1, takes the right
        // branch.
        if (AppState.selectedLayer == 0) {
            if (AppState.leftSource.equals("Image")) {
                activity.leftPreview.setScaleX(AppState.baseScaleX[AppState.selectedLayer] * AppState.layerZoom[AppState.selectedLayer]);
                activity.leftPreview.setScaleY(AppState.baseScaleY[AppState.selectedLayer] * AppState.layerZoom[AppState.selectedLayer]);
            }
            if (AppState.leftSource.equals("Video")) {
                AppState.leftVideoView.setScaleX(AppState.baseScaleX[AppState.selectedLayer] * AppState.layerZoom[AppState.selectedLayer]);
                AppState.leftVideoView.setScaleY(AppState.baseScaleY[AppState.selectedLayer] * AppState.layerZoom[AppState.selectedLayer]);
            }
            if (AppState.leftSource.equals("Camera")) {
                // Camera views get the zoom alone, without the per-layer base scale that the image
                // and video branches multiply in.
                AppState.leftCameraView.setScaleX(AppState.layerZoom[AppState.selectedLayer]);
                AppState.leftCameraView.setScaleY(AppState.layerZoom[AppState.selectedLayer]);
            }
        } else {
            if (AppState.rightSource.equals("Image")) {
                activity.rightPreview.setScaleX(AppState.baseScaleX[AppState.selectedLayer] * AppState.layerZoom[AppState.selectedLayer]);
                activity.rightPreview.setScaleY(AppState.baseScaleY[AppState.selectedLayer] * AppState.layerZoom[AppState.selectedLayer]);
            }
            if (AppState.rightSource.equals("Video")) {
                AppState.rightVideoView.setScaleX(AppState.baseScaleX[AppState.selectedLayer] * AppState.layerZoom[AppState.selectedLayer]);
                AppState.rightVideoView.setScaleY(AppState.baseScaleY[AppState.selectedLayer] * AppState.layerZoom[AppState.selectedLayer]);
            }
            if (AppState.rightSource.equals("Camera")) {
                AppState.rightCameraView.setScaleX(AppState.layerZoom[AppState.selectedLayer]);
                AppState.rightCameraView.setScaleY(AppState.layerZoom[AppState.selectedLayer]);
            }
        }
        // Returning true makes the detector measure the next scale factor from this step, which
        // the multiplying update above relies on.
        return true;
    }
}
