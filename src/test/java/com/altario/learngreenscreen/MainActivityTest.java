/*
 * Drives the main green-screen screen under Robolectric. Each test has Menu.compose pick a front
 * and a back source, then checks the layer views, the settings panel and the shared AppState. The
 * renderers are driven by hand through draw, so GlRecorder captures the shader text and the clear
 * colour. Touch input goes through real MotionEvents sent to the window or to sliders, and the
 * main looper is idled wherever the screen posts work, such as layout or a player becoming
 * prepared.
 */
package com.altario.learngreenscreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.greenscreen.AppState;
import app.greenscreen.CameraSurfaceView;
import app.greenscreen.GreenScreenView;

/**
 * Native graphics mode decodes real JPEGs to their true sizes, and the GlRecorder shadow stands in
 * for the GLES20 calls the renderers make.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = GlRecorder.class)
public class MainActivityTest {

    @Before
    public void clearGl() {
        // Only the shader list is reset, so fragment() returns a source from this test; the clear
        // colour and the pixel keep whatever earlier tests left.
        GlRecorder.sources.clear();
    }

    // The renderer that the view was set up with, driven by hand as the GL thread would
    static GLSurfaceView.Renderer renderer(GLSurfaceView view) {
        // GLSurfaceView keeps its renderer in the private mRenderer field and has no getter, so
        // the renderer is read by reflection.
        return ReflectionHelpers.getField(view, "mRenderer");
    }

    static void draw(GLSurfaceView view) {
        // Runs the callbacks in the GL thread's order, but on the calling thread. For
        // ColorPreviewRenderer, onSurfaceCreated makes the filter and texture that onDrawFrame
        // uses, and every call remakes them, so each draw rebuilds and records a shader.
        GLSurfaceView.Renderer renderer = renderer(view);
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, view.getWidth(), view.getHeight());
        renderer.onDrawFrame(null);
    }

    @Test
    public void imageLayersAreDecodedTurnedAndFitted() throws Exception {
        // 2000 x 1200, turned 90 degrees by EXIF: sampled down by 2 and turned to 600 x 1000
        Uri photo = Media.jpeg("photo.jpg", 2000, 1200, 6);
        MainActivity screen = Menu.compose(R.id.frontImage, photo, R.id.color, null);
        assertEquals(600, AppState.leftBitmap.getWidth());
        assertEquals(1000, AppState.leftBitmap.getHeight());
        // The ratio comes from the size the screen reports, so the expected scale follows the test
        // device rather than a fixed number.
        float screenRatio = AppState.screenWidth / AppState.screenHeight;
        // 600 over 1000 gives 0.6, which is at most the screen ratio here, so fitToScreen took its
        // else branch: X is 0.6 over the screen ratio and Y stays 1.
        assertEquals(0.6f / screenRatio, screen.leftPreview.getScaleX(), 1e-4f);
        assertEquals(1.0f, screen.leftPreview.getScaleY(), 0.0f);
        // the front above the touch canvas, the touch canvas above the back
        ViewGroup root = (ViewGroup) screen.leftContainer.getParent();
        // A higher child index draws later and so sits on top.
        assertTrue(root.indexOfChild(screen.leftContainer) > root.indexOfChild(screen.touchFrame));
        assertTrue(root.indexOfChild(screen.touchFrame) > root.indexOfChild(screen.rightContainer));
        assertSame(screen.leftPreview, screen.leftContainer.getChildAt(0));
        assertSame(screen.rightPreview, screen.rightContainer.getChildAt(0));
        draw(screen.leftPreview);
        // The front image's fragment shader samples the uploaded texture at the interpolated
        // position.
        assertTrue(GlRecorder.fragment().contains("texture2D(uTexture, vTexPosition)"));
        draw(screen.rightPreview);
        // The Color back never draws a texture; it clears to red[1] over 255.
        assertEquals(AppState.red[1] / 255.0f, GlRecorder.clearColor[0], 1e-6f);

        // an image that does not decode still gets a view, without the fit-to-screen scale
        Uri broken = Media.file("broken.jpg", new byte[] {1, 2, 3});
        screen = Menu.compose(R.id.frontImage, photo, R.id.backImage, broken);
        assertNull(AppState.rightBitmap);
        // With no bitmap there is no ratio to fit, so the view keeps its unit scale.
        assertEquals(1.0f, screen.rightPreview.getScaleX(), 0.0f);
        // Covers the null-bitmap branch of onSurfaceCreated, where the draw has to finish without
        // a texture image.
        draw(screen.rightPreview);
    }

    @Test
    public void aVideoLayerPlaysLoopedAndFitted() {
        MainActivity screen = Menu.compose(R.id.frontVideo, Media.video(), R.id.color, null);
        CameraSurfaceView view = AppState.leftVideoView;
        assertSame(view, screen.leftContainer.getChildAt(0));
        draw(view);
        // the player reports that it is prepared through the main looper
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer player = view.mediaPlayer;
        // Once prepared, the player starts and loops.
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        float screenRatio = AppState.screenWidth / AppState.screenHeight;
        assertEquals(1.0f, view.getScaleX(), 0.0f);
        // The expected Y is the screen ratio divided by 1920/1080, which is the if branch of
        // fitToScreen for a landscape video. With a screen ratio of 0.5625, Y is about 0.316, and
        // X stays 1.
        assertEquals(screenRatio * 1080 / 1920, view.getScaleY(), 1e-4f);

        // a video that the player cannot open leaves the layer empty instead of failing the draw
        Menu.compose(R.id.frontVideo, Media.missingVideo(), R.id.color, null);
        draw(AppState.leftVideoView);
        shadowOf(Looper.getMainLooper()).idle();
        // The player object still exists but never starts.
        assertFalse(AppState.leftVideoView.mediaPlayer.isPlaying());
    }

    @Test
    public void aCameraLayerPreviewsTheChosenCamera() throws Exception {
        Uri photo = Media.jpeg("back.jpg", 300, 200, 0);
        Menu.compose(R.id.frontCam, null, R.id.backImage, photo);
        CameraSurfaceView view = AppState.leftCameraView;
        draw(view);
        // Choosing the front camera makes the view open AppState.frontCameraId.
        assertEquals(AppState.frontCameraId, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(AppState.camera).isPreviewing());
        // 60 is the rate expected before any quality option is picked.
        assertEquals(60, AppState.camera.getParameters().getPreviewFrameRate());
    }

    // Opens the settings panel and lays it out, as a tap on its toggle does
    static MainActivity withPanel(MainActivity screen) {
        // Idling the looper lets the panel's visibility change and its layout finish before the
        // sliders are measured.
        screen.findViewById(R.id.gridToggle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    // Drags a slider with a finger from its far end to the given progress and lifts it
    static void slide(MainActivity screen, int id, int progress) {
        shadowOf(Looper.getMainLooper()).idle();
        SeekBar bar = screen.findViewById(id);
        // Maps a progress value to a touch x along the track, between the paddings. For example, a
        // 500 px bar with 20 px paddings and a max of 255 puts progress 200 at 20 + 460 × 200 /
        // 255 ≈ 380.8.
        int width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float x = bar.getPaddingLeft() + (float) width * progress / bar.getMax();
        // The finger goes down on the half away from the target, so the drag always moves the
        // value, even for 0 or the maximum. For example, progress 5 of 255 starts at the right end
        // and progress 200 at the left.
        float start = progress * 2 < bar.getMax() ? bar.getWidth() : 0;
        touch(bar, MotionEvent.ACTION_DOWN, start, 10);
        touch(bar, MotionEvent.ACTION_MOVE, x, 10);
        touch(bar, MotionEvent.ACTION_UP, x, 10);
        // Checks that the rounded touch position hit the exact progress.
        assertEquals(progress, bar.getProgress());
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Builds a single-pointer event with no meta state; recycle returns it to the pool once it
        // has been sent.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static String text(MainActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theLayerSwitchShowsThatLayersPanelsAndValues() throws Exception {
        MainActivity screen = withPanel(Menu.compose(R.id.frontImage, Media.jpeg("f.jpg", 40, 30, 0), R.id.color, null));
        // The back's values are written straight into AppState before the switch, so the panel has
        // to read them from there.
        AppState.red[1] = 200;
        AppState.brightness[1] = 150;
        ((RadioButton) screen.findViewById(R.id.back_layer)).performClick();
        assertEquals(1, AppState.selectedLayer);
        // The back layer hides the camera-resolution and seek_layout groups but keeps the colour
        // bars.
        assertEquals(View.GONE, screen.findViewById(R.id.cam_res_select).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.seek_layout).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rgb_seek_bars).getVisibility());
        assertEquals(200, screen.redSeekBar.getProgress());
        assertEquals(150, screen.firstSeekBar.getProgress());
        // a colour back shows its raw values and its colour code
        assertEquals("200", text(screen, R.id.red_perc_disp));
        // 200, 127 and 127 in hex are C8, 7F and 7F, since the back's green and blue are still at
        // 127.
        assertEquals("#C87F7F", text(screen, R.id.color_hex_disp));

        ((RadioButton) screen.findViewById(R.id.front_layer)).performClick();
        assertEquals(0, AppState.selectedLayer);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.seek_layout).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rgb_seek_bars).getVisibility());
        // The front's defaults are 127 for each colour and 100 for brightness.
        assertEquals(127, screen.redSeekBar.getProgress());
        assertEquals(100, screen.firstSeekBar.getProgress());
        // The front shows red relative to 127, so the default reads 0, and it shows only the label
        // instead of a colour code.
        assertEquals("0", text(screen, R.id.red_perc_disp));
        assertEquals(screen.getString(R.string.color_label), text(screen, R.id.color_hex_disp));
    }

    @Test
    public void colourSlidersSetTheSelectedLayersChannels() throws Exception {
        MainActivity screen = withPanel(Menu.compose(R.id.frontImage, Media.jpeg("f.jpg", 40, 30, 0), R.id.color, null));
        slide(screen, R.id.green_seek, 200);
        assertEquals(200, AppState.green[0]);
        // Green 200 reads 73, its distance above 127.
        assertEquals("73", text(screen, R.id.green_perc_disp));
        draw(screen.leftPreview);
        // The expected factor is built by joining a float to the string, so it matches Java's
        // printed form in the generated shader text.
        assertTrue(GlRecorder.fragment().contains("float colorG = (color.g * " + (250.0f / 150.0f) + ")"));

        ((RadioButton) screen.findViewById(R.id.back_layer)).performClick();
        slide(screen, R.id.red_seek, 255);
        // After the switch to the back, later slides change only index 1.
        slide(screen, R.id.blue_seek, 5);
        assertEquals(255, AppState.red[1]);
        assertEquals(5, AppState.blue[1]);
        assertEquals(200, AppState.green[0]);
        assertEquals(127, AppState.green[1]);
        assertEquals("5", text(screen, R.id.blue_perc_disp));
        // 255, 127 and 5 in hex are FF, 7F and 05.
        assertEquals("#FF7F05", text(screen, R.id.color_hex_disp));
        // Slides on the back mark it dirty, even though the Color branch clears the screen before
        // any rebuild.
        assertTrue(AppState.layerDirty[1]);
        draw(screen.rightPreview);
        // 255 over 255 gives full red.
        assertArrayEquals(new float[] {1.0f, 127 / 255.0f, 5 / 255.0f, 1.0f}, GlRecorder.clearColor, 1e-6f);
    }

    @Test
    public void brightnessContrastAndSaturationReachBothRenderers() throws Exception {
        MainActivity screen = withPanel(Menu.compose(R.id.frontImage, Media.jpeg("f.jpg", 40, 30, 0), R.id.backVideo, Media.video()));
        slide(screen, R.id.soft_edge_seek, 150);
        slide(screen, R.id.hair_red_seek, 50);
        slide(screen, R.id.invert_green_seek, 0);
        // Only the front's entries move; the back keeps 100 in all three.
        assertArrayEquals(new int[] {150, 100}, AppState.brightness);
        assertArrayEquals(new int[] {50, 100}, AppState.contrast);
        assertArrayEquals(new int[] {0, 100}, AppState.saturation);
        // Brightness 150 reads 50, its distance above 100.
        assertEquals("50", text(screen, R.id.soft_edge_disp));
        draw(screen.leftPreview);
        String front = GlRecorder.fragment();
        // Contrast 50 gives a factor of 0.75, where the back's untouched 100 gives 1.0 below.
        assertTrue(front.contains("color *= 0.75;"));
        assertTrue(front.contains("float colorY = ((color.r + color.g + color.b) * 1.0) / 3.0;"));
        // Brightness over 100 scales the output, so 150 gives 1.5 and the back's 20 gives 0.2
        // below.
        assertTrue(front.contains("gl_FragColor = vec4(colorR * 1.5,"));

        ((RadioButton) screen.findViewById(R.id.back_layer)).performClick();
        slide(screen, R.id.soft_edge_seek, 20);
        assertArrayEquals(new int[] {150, 20}, AppState.brightness);
        draw(AppState.rightVideoView);
        String back = GlRecorder.fragment();
        // The back is a video, so its shader reads an external texture through samplerExternalOES.
        assertTrue(back.contains("samplerExternalOES"));
        assertTrue(back.contains("color *= 1.0;"));
        assertTrue(back.contains("gl_FragColor = vec4(colorR * 0.2,"));
    }

    @Test
    public void aTapOnTheFrontSamplesAKeyColourThatTheShaderKeysOut() throws Exception {
        MainActivity screen = withPanel(Menu.compose(R.id.frontImage, Media.jpeg("f.jpg", 40, 30, 0), R.id.color, null));
        // Putting a value in slot 0 lets the next assertions show that changing the key count
        // resets the slots to the empty marker 100.
        AppState.sampleRed[0] = 0.5f;
        slide(screen, R.id.invalidation_seek, 3);
        assertEquals(3, AppState.keyColorCount);
        assertEquals(100f, AppState.sampleRed[0], 0f);
        slide(screen, R.id.eye_exposure_seek, 20);
        slide(screen, R.id.lip_red_seek, 30);
        // These two spans are the tolerances in the key condition checked below: 0.15 for each
        // channel and 0.05 in the channel-order check.
        assertEquals(0.15f, AppState.colorPickingSpan, 1e-6f);
        assertEquals(0.05f, AppState.colorPickingTopSpan, 1e-6f);
        assertEquals("70", text(screen, R.id.eye_exposure_disp));

        // with the panel closed, a tap in the middle of the front image that does not move,
        // confirmed on lift
        screen.findViewById(R.id.gridToggle).performClick();
        // From here on every read returns an opaque pure-green pixel, in this test and in later
        // ones.
        GlRecorder.pixel = new byte[] {0, (byte) 255, 0, (byte) 255};
        View window = screen.getWindow().getDecorView();
        float x = window.getWidth() / 2f, y = window.getHeight() / 2f;
        touch(window, MotionEvent.ACTION_DOWN, x, y);
        // The lift lands 5 px from the press, 3 across and 4 down, which still counts as a tap,
        // while a lift 30 px below does not.
        touch(window, MotionEvent.ACTION_UP, x + 3, y + 4);
        assertTrue(AppState.tapConfirmed);
        draw(screen.leftPreview);
        // The draw used up the confirmed tap and cleared it.
        assertFalse(AppState.tapConfirmed);
        assertEquals(0f, AppState.sampleRed[0], 0f);
        // Each channel comes out as its byte over 256, so 255 becomes 0.99609375 and 0 stays 0.
        assertEquals(255 / 256f, AppState.sampleGreen[0], 0f);
        assertEquals("213", AppState.keyChannelOrder[0]);
        // The next tap will fill slot 1.
        assertEquals(1, AppState.sampleIndex);
        String shader = GlRecorder.fragment();
        // one key of three: the empty slots after it close the condition
        assertTrue(shader.contains("if (((!(abs(color.r - 0.0) < 0.15 && abs(color.g - 0.99609375) < 0.15 && abs(color.b - 0.0) < 0.15"
                + " && (color.g >= color.r - 0.05 && color.r >= color.b - 0.05))))){"));
        // Pixels that fail the keep condition become fully transparent.
        assertTrue(shader.contains("else {\n   gl_FragColor = vec4(0, 0, 0, 0);"));

        // a tap that moves is not a sample
        touch(window, MotionEvent.ACTION_DOWN, x, y);
        touch(window, MotionEvent.ACTION_UP, x, y + 30);
        assertFalse(AppState.tapConfirmed);
    }

    @Test
    public void theMaskIsAnEllipseOrARectangleWithMargins() throws Exception {
        MainActivity screen = withPanel(Menu.compose(R.id.frontImage, Media.jpeg("f.jpg", 40, 30, 0), R.id.color, null));
        ((RadioButton) screen.findViewById(R.id.layout_free)).performClick();
        // The free layout selects mask shape 2, the rectangle, and shows the controls for its
        // margins.
        assertEquals(2, AppState.maskShape);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.backgroundControl).getVisibility());
        slide(screen, R.id.bkgd_select_seek, 16);
        slide(screen, R.id.forget_count_seek, 4);
        // Slider values 16 and 4 give margins of 0.05 and 0.1 of the texture.
        assertEquals(0.05f, AppState.rectangleEndPointX, 1e-6f);
        assertEquals(0.1f, AppState.rectangleEndPointY, 1e-6f);
        assertEquals("80", text(screen, R.id.bkgd_select_disp));
        draw(screen.leftPreview);
        // The margins are joined into the text as Java floats, so the expected condition is
        // rebuilt from the same fields.
        assertTrue(GlRecorder.fragment().contains("if ((vTexPosition.x > " + AppState.rectangleEndPointX
                + " && vTexPosition.x < 1.0 - " + AppState.rectangleEndPointX + ") && (vTexPosition.y > " + AppState.rectangleEndPointY));

        ((RadioButton) screen.findViewById(R.id.layout_fullscreen)).performClick();
        assertEquals(1, AppState.maskShape);
        assertEquals(View.GONE, screen.findViewById(R.id.backgroundControl).getVisibility());
        draw(screen.leftPreview);
        // Shape 1 keeps pixels where (x − 0.5)² + (y − 0.5)² ≤ 0.25, which is a circle of radius
        // 0.5 around the texture centre, with x scaled by 1.0 here.
        assertTrue(GlRecorder.fragment().contains("if ((  (     pow((vTexPosition.x - 0.5) * 1.0 , 2.0) +      pow(vTexPosition.y - 0.5 , 2.0)   ) <= 0.25) && 0==0){"));
    }

    @Test
    public void aDragMovesAndAPinchZoomsTheSelectedLayer() throws Exception {
        MainActivity screen = Menu.compose(R.id.frontImage, Media.jpeg("f.jpg", 40, 30, 0), R.id.color, null);
        View window = screen.getWindow().getDecorView();
        touch(window, MotionEvent.ACTION_DOWN, 100, 300);
        // A press hides the controls as soon as the finger lands.
        assertEquals(View.GONE, screen.controlsLayout.getVisibility());
        touch(window, MotionEvent.ACTION_MOVE, 150, 350);
        touch(window, MotionEvent.ACTION_MOVE, 170, 360);
        touch(window, MotionEvent.ACTION_UP, 170, 360);
        // Moves add up from the press, 100 to 170 across and 300 to 360 down, giving 70 and 60,
        // and they apply only to the selected front layer.
        assertEquals(70f, AppState.layerX[0], 0f);
        assertEquals(60f, AppState.layerY[0], 0f);
        assertEquals(70f, screen.leftPreview.getX(), 0f);
        assertEquals(0f, AppState.layerX[1], 0f);

        // two fingers spread from 100 to 200 px, then to 300 px: one and a half times
        pinch(window, MotionEvent.ACTION_DOWN, 100);
        // The second finger's index is packed into the action bits.
        pinch(window, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100);
        pinch(window, MotionEvent.ACTION_MOVE, 200);
        pinch(window, MotionEvent.ACTION_MOVE, 300);
        assertEquals(1.5f, AppState.layerZoom[0], 1e-4f);
        assertEquals(AppState.baseScaleY[0] * 1.5f, screen.leftPreview.getScaleY(), 1e-4f);
        // Spreading from 300 to 3000 px would multiply the zoom by ten, to 15, but it stops at 4.
        pinch(window, MotionEvent.ACTION_MOVE, 3000);
        assertEquals(4.0f, AppState.layerZoom[0], 0f);
        assertEquals(1.0f, AppState.layerZoom[1], 0f);
    }

    // A two-finger event around (160, 300) with the fingers span px apart vertically
    static void pinch(View view, int action, float span) {
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            fingers[i] = new MotionEvent.PointerProperties();
            fingers[i].id = i;
            fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = 160;
            // Finger 0 sits span/2 above y 300 and finger 1 span/2 below it, so span is the
            // distance between them; for example, span 100 puts them at 250 and 350.
            at[i].y = 300 + (i == 0 ? -span / 2 : span / 2);
        }
        long now = SystemClock.uptimeMillis();
        // ACTION_DOWN carries only the first finger, and later actions carry both.
        int count = action == MotionEvent.ACTION_DOWN ? 1 : 2;
        // Uses precision 1 on both axes, device 0, no edge flags and a touchscreen source.
        MotionEvent event = MotionEvent.obtain(now, now, action, count, fingers, at, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void thePanelTogglesShowTheSettingsAndTheNotice() throws Exception {
        MainActivity screen = Menu.compose(R.id.frontImage, Media.jpeg("f.jpg", 40, 30, 0), R.id.color, null);
        View settings = screen.findViewById(R.id.gridToggle);
        // The settings toggle opens the scrolling panel and hides the controls, and a second tap
        // closes the panel again.
        settings.performClick();
        assertEquals(View.VISIBLE, screen.scrollView.getVisibility());
        assertEquals(View.GONE, screen.controlsLayout.getVisibility());
        settings.performClick();
        assertEquals(View.GONE, screen.scrollView.getVisibility());

        screen.findViewById(R.id.backgroundToggle).performClick();
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // The positive button closes the notice, and idling lets the dismissal finish.
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(notice.isShowing());
    }

    @Test
    public void theCameraChoiceAndQualityRestartTheOpenCamera() throws Exception {
        MainActivity screen = withPanel(Menu.compose(R.id.frontCam, null, R.id.backImage, Media.jpeg("b.jpg", 30, 20, 0)));
        // A camera front shows the camera controls, with the front camera already selected.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.undo_clear).getVisibility());
        assertTrue(((RadioButton) screen.findViewById(R.id.front_cam_option)).isChecked());
        // Drawing starts the first camera, so there is an open camera to restart.
        draw(AppState.leftCameraView);
        Camera front = AppState.camera;

        ((RadioButton) screen.findViewById(R.id.back_cam_option)).performClick();
        // Picking the back camera releases the open camera, then opens and previews the back one.
        assertEquals(AppState.backCameraId, AppState.cameraId);
        assertTrue(shadowOf(front).isReleased());
        assertEquals(AppState.backCameraId, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(AppState.camera).isPreviewing());

        Camera back = AppState.camera;
        ((RadioButton) screen.findViewById(R.id.quality_720)).performClick();
        // The 720 option means 50 fps, and applying it releases the camera and opens it again.
        assertEquals(50, AppState.cameraFrameRate);
        assertTrue(shadowOf(back).isReleased());
        assertEquals(50, AppState.camera.getParameters().getPreviewFrameRate());
    }

    @Test
    public void leavingTheScreenRemovesTheLayersAndFinishes() throws Exception {
        ActivityController<MainActivity> controller = Menu.start(R.id.frontCam, null, R.id.backImage, Media.jpeg("b.jpg", 30, 20, 0));
        MainActivity screen = controller.get();
        int flags = screen.getWindow().getDecorView().getSystemUiVisibility();
        // The screen runs in sticky immersive full screen with both bars hidden, and it draws into
        // the display cutout.
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, flags);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS, screen.getWindow().getAttributes().layoutInDisplayCutoutMode);
        draw(AppState.leftCameraView);
        Camera camera = AppState.camera;

        // Pausing finishes the screen and removes both layer views. Removing the camera view
        // detaches it from the window, and CameraSurfaceView releases the camera when detached.
        controller.pause();
        assertTrue(screen.isFinishing());
        assertEquals(0, screen.leftContainer.getChildCount());
        assertEquals(0, screen.rightContainer.getChildCount());
        assertNull(AppState.leftCameraView);
        // The references to the layer views are cleared as well.
        assertNull(screen.rightPreview);
        assertTrue(shadowOf(camera).isReleased());
        assertNull(AppState.camera);
    }
}
