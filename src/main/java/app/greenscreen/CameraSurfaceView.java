/*
 * Wraps one GL layer view whose VideoRenderer fills a texture from either a media player or the
 * camera kept in AppState. startCamera needs the renderer's surfaceTexture to exist, so it only
 * makes sense once the renderer has created it. Detaching the view stops and releases whatever it
 * opened.
 */
package app.greenscreen;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

import java.io.IOException;

// GLSurfaceView drawn by a VideoRenderer: type 1 plays the side's video, type 0 shows the camera.
public final class CameraSurfaceView extends GLSurfaceView {

    /**
     * Tells which side this view belongs to; true means the front layer.
     */
    public final boolean frontFacing;

    /**
     * 1 means a video source and 0 a camera, and only a camera view releases the camera shared
     * through AppState when it is detached.
     */
    public final int type;

    public final VideoRenderer renderer;

    /**
     * The media player of a video view, made by the renderer once its texture exists.
     */
    public MediaPlayer mediaPlayer;

    public CameraSurfaceView(Context context, boolean frontFacing, int type) {
        super(context);
        this.frontFacing = frontFacing;
        this.type = type;
        // set up like GreenScreenView, so keyed pixels stay transparent
        setEGLContextClientVersion(2);
        getHolder().setFormat(PixelFormat.RGBA_8888);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        renderer = new VideoRenderer(this);
        setRenderer(renderer);
        // each new video or camera frame requests a render
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    // Opens the chosen camera at the chosen frame rate and previews into the renderer's texture
    public final void startCamera() {
        AppState.camera = Camera.open(AppState.cameraId);
        Camera.Parameters parameters = AppState.camera.getParameters();
        parameters.setPreviewFrameRate(AppState.cameraFrameRate);
        AppState.camera.setParameters(parameters);
        try {
            // If the preview texture cannot be attached, the camera stays open without a preview
            // but is still stored in AppState, so detaching the view releases it.
            AppState.camera.setPreviewTexture(renderer.surfaceTexture);
        } catch (IOException e) {
            return;
        }
        AppState.camera.startPreview();
    }

    // Releases the camera or the player that this view opened
    @Override
    protected void onDetachedFromWindow() {
        if (type == 0 && AppState.camera != null) {
            AppState.camera.stopPreview();
            AppState.camera.release();
            AppState.camera = null;
        }
        // Both kinds of view release a player if the renderer made one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDetachedFromWindow();
    }
}
