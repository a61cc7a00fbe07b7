/*
 * Holds every setting as static fields that the menu, the main screen's views and the GL renderers
 * read and write directly, so a change made on the UI thread shows on the next frame a renderer
 * draws. Nothing here allocates the per-layer arrays or sets the screen size, so they must be
 * filled in before fitToScreen or any renderer runs.
 */
package app.greenscreen;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;

/**
 * The state both screens share. Per-layer arrays hold the front (left, index 0) and the back
 * (right, index 1) layer.
 */
public final class AppState {

    // Sources picked in the menu: "Camera", "Video", "Image" or "Color" (back only)
    public static String leftSource, rightSource;
    /**
     * The content addresses of the picked video or image for each side. The bitmaps are the
     * decoded images, and a bitmap stays null when its side has no image or the image did not
     * decode.
     */
    public static Uri leftUri, rightUri;
    public static Bitmap leftBitmap, rightBitmap;
    public static CameraSurfaceView leftVideoView, rightVideoView, leftCameraView, rightCameraView;

    // Camera ids, -1 for a missing camera; the open camera and its preview frame rate
    public static int cameraId, frontCameraId, backCameraId;
    public static Camera camera;
    public static int cameraFrameRate;

    /**
     * screenRatio is width over height, and fitToScreen compares each medium against it.
     */
    public static float screenWidth, screenHeight, screenRatio;

    // The layer the controls edit, and each layer's placement
    public static int selectedLayer;
    /**
     * fitToScreen sets baseScale, and pinching sets layerZoom. A view's scale is their product, so
     * a zoom of 1.5 on a base of 0.8 gives 1.2.
     */
    public static float[] baseScaleX, baseScaleY, layerZoom, layerX, layerY, touchOffsetX, touchOffsetY;
    // A layer whose settings changed rebuilds its shader on the next frame
    public static boolean[] layerDirty;

    // Per-layer colour settings
    public static int[] red, green, blue, brightness, contrast, saturation;

    // Key colours: 100 in all three channels marks an empty slot
    public static final float[] sampleRed = new float[10], sampleGreen = new float[10], sampleBlue = new float[10];
    public static final String[] keyChannelOrder = new String[10];
    /**
     * sampleIndex is the slot the next sampled key colour fills, so a sample stored in slot 0
     * moves it to 1.
     */
    public static int sampleIndex, keyColorCount;
    public static float colorPickingSpan, colorPickingTopSpan;

    // A tap on the front layer that samples the next key colour
    public static boolean tapPending, tapConfirmed;
    public static float tapX, tapY;

    // Front mask: 1 ellipse, 2 rectangle with the given margins
    public static int maskShape;
    public static float rectangleEndPointX, rectangleEndPointY, maskAspect;

    /**
     * Sets the side's base scale so that media of this width over height ratio shows whole and
     * undistorted on the full-screen view.
     */
    public static void fitToScreen(float ratio, boolean left) {
        int side = left ? 0 : 1;
        // Media wider than the screen fills the width and shrinks vertically. For example,
        // screenRatio 0.5 with ratio 2 gives X 1 and Y 0.25, while ratio 0.25 takes the else
        // branch and gives X 0.5 and Y 1.
        if (ratio > screenRatio) {
            baseScaleX[side] = 1.0f;
            baseScaleY[side] = screenRatio / ratio;
        } else {
            baseScaleX[side] = ratio / screenRatio;
            baseScaleY[side] = 1.0f;
        }
    }
}
