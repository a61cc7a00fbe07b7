package app.greenscreen;

import android.media.MediaPlayer;

// Scales the layer's view to the prepared video's aspect ratio and starts looping playback.
public final class PreparedListener implements MediaPlayer.OnPreparedListener {

    public final VideoRenderer renderer;

    public PreparedListener(VideoRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        CameraSurfaceView view = this.renderer.view;
        // Width over height, e.g. 1920x1080 gives about 1.78.
        float aspect = (float) view.mediaPlayer.getVideoWidth() / (float) view.mediaPlayer.getVideoHeight();
        AppState.fitToScreen(aspect, view.frontFacing);
        // apply the layer's base scale times its zoom
        if (view.frontFacing) {
            // Index 0 is the front layer and 1 the back layer.
            AppState.leftVideoView.setScaleX(AppState.baseScaleX[0] * AppState.layerZoom[0]);
            AppState.leftVideoView.setScaleY(AppState.baseScaleY[0] * AppState.layerZoom[0]);
        } else {
            AppState.rightVideoView.setScaleX(AppState.baseScaleX[1] * AppState.layerZoom[1]);
            AppState.rightVideoView.setScaleY(AppState.baseScaleY[1] * AppState.layerZoom[1]);
        }
        view.mediaPlayer.start();
        view.mediaPlayer.setLooping(true);
    }
}
