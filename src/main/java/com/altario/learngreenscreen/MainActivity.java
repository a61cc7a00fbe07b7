/*
 * Builds the compositing screen from sources and settings already held in the shared AppState. The
 * left side goes on top of the right side, and each side gets an image preview, a video view or a
 * camera view; the right side can also be a color preview. onCreate resets the per-side arrays and
 * key color slots, scales image previews through fitToScreen and the per-side zoom, and wires
 * every panel, seek bar and radio group to listener classes that receive this activity. It also
 * picks the starting camera. decodeBitmap loads images near screen size and turned upright.
 * onPause removes the views and finishes the activity, so every visit starts over in onCreate.
 */
package com.altario.learngreenscreen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import app.greenscreen.AppState;
import app.greenscreen.CameraSurfaceView;
import app.greenscreen.CanvasScaleListener;
import app.greenscreen.CanvasTouchListener;
import app.greenscreen.ColorSeekListener;
import app.greenscreen.GreenScreenView;
import app.greenscreen.LayoutRadioListener;
import app.greenscreen.ModeChangeListener;
import app.greenscreen.ModeRadioListener;
import app.greenscreen.PanelToggleClickListener;
import app.greenscreen.QualityRadioListener;
import app.greenscreen.SeekBarListener;

public class MainActivity extends Activity {
    // Layouts
    public LinearLayout controlsLayout;
    public ScrollView scrollView;

    // Canvas
    public FrameLayout leftContainer = null, rightContainer = null;
    /**
     * leftPreview exists only for an Image source. rightPreview exists for Image or Color. Both
     * are null otherwise and are set back to null in onPause.
     */
    public GreenScreenView leftPreview, rightPreview;
    public FrameLayout touchFrame;
    public ScaleGestureDetector scaleDetector;
    public static final int FLAG_NONE = 0;
    public float startX, startY;

    // Flags
    public boolean initialized = false;

    // SeekBars
    public SeekBar redSeekBar, greenSeekBar, blueSeekBar, firstSeekBar, secondSeekBar, thirdSeekBar;

    // Builds an upper-case "#RRGGBB" string from the red, green and blue seek bars
    public static String buildHexColor(MainActivity activity) {
        int red = activity.redSeekBar.getProgress();
        int green = activity.greenSeekBar.getProgress();
        int blue = activity.blueSeekBar.getProgress();
        String color;
        // Each channel is zero-padded only below 16, so the result has seven characters while
        // progress stays within 0..255. Example: red 5, green 200, blue 15 gives "#05" + "c8" +
        // "0f", upper-cased to "#05C80F".
        if (red < 16) {
            color = "#0" + Integer.toHexString(red);
        } else {
            color = "#" + Integer.toHexString(red);
        }
        String colorWithGreen;
        if (green < 16) {
            colorWithGreen = color + "0" + Integer.toHexString(green);
        } else {
            colorWithGreen = color + Integer.toHexString(green);
        }
        return (blue < 16 ? colorWithGreen + "0" + Integer.toHexString(blue)
                : colorWithGreen + Integer.toHexString(blue)).toUpperCase();
    }

    // Redraws the image or color preview of the currently selected side
    public static void requestPreviewRender(MainActivity activity) {
        // selectedLayer 0 means the left side, which is redrawn only for an Image source. Any
        // other value targets the right side, which is redrawn for Image or Color. Video and
        // camera views are never redrawn through this call.
        if (AppState.selectedLayer == 0) {
            if (AppState.leftSource.equals("Image")) {
                activity.leftPreview.requestRender();
            }
        } else if (AppState.rightSource.equals("Image") || AppState.rightSource.equals("Color")) {
            activity.rightPreview.requestRender();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Get the full screen size in pixels, including the system bars
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        AppState.screenWidth = metrics.widthPixels;
        AppState.screenHeight = metrics.heightPixels;
        AppState.screenRatio = AppState.screenWidth / AppState.screenHeight;

        // Other globals
        AppState.baseScaleX = new float[] {0.0f, 0.0f};
        AppState.baseScaleY = new float[] {0.0f, 0.0f};
        AppState.layerZoom = new float[] {1.0f, 1.0f};

        // Setup a pinch detector
        scaleDetector = new ScaleGestureDetector(this, new CanvasScaleListener(this));

        // Setup Canvas related variables
        AppState.layerX = new float[] {0.0f, 0.0f};
        AppState.layerY = new float[] {0.0f, 0.0f};
        AppState.touchOffsetX = new float[] {0.0f, 0.0f};
        AppState.touchOffsetY = new float[] {0.0f, 0.0f};

        // App flags
        AppState.selectedLayer = 0;
        // Neither layer starts with a pending shader rebuild.
        AppState.layerDirty = new boolean[] {false, false};

        // Initialize color ranges
        final int defaultR = 100, defaultG = 100, defaultB = 100;
        final int defaultRange = 127;
        // Brightness, contrast and saturation start at 100 on both sides, and the red, green and
        // blue ranges start at 127.
        AppState.brightness = new int[] {defaultR, defaultR};
        AppState.contrast = new int[] {defaultG, defaultG};
        AppState.saturation = new int[] {defaultB, defaultB};
        AppState.red = new int[] {defaultRange, defaultRange};
        AppState.green = new int[] {defaultRange, defaultRange};
        AppState.blue = new int[] {defaultRange, defaultRange};

        // All ten key colour slots start empty (100).
        for (int i = 0; i < 10; i++) {
            // The sample arrays are not allocated here. Each must already hold at least ten
            // entries, or this loop throws.
            AppState.sampleRed[i] = 100f;
            AppState.sampleGreen[i] = 100f;
            AppState.sampleBlue[i] = 100f;
        }

        AppState.sampleIndex = 0;
        AppState.maskAspect = 1;

        AppState.colorPickingSpan = 0.25f;
        AppState.colorPickingTopSpan = 0.125f;

        AppState.rectangleEndPointX = 0.0f;
        AppState.rectangleEndPointY = 0.0f;

        AppState.cameraFrameRate = 60;

        // Two key colors are active at the start, out of the ten slots reset above. The top
        // picking span starts at half the picking span.
        AppState.keyColorCount = 2;

        // Get most UI elements
        ImageView backgroundButton = findViewById(R.id.backgroundToggle);
        ImageView gridButton = findViewById(R.id.gridToggle);
        LinearLayout backgroundLayout = findViewById(R.id.backgroundControl);
        RadioGroup gridButtonLayout = findViewById(R.id.gridControl);
        controlsLayout = findViewById(R.id.controlBar);
        scrollView = findViewById(R.id.controlScrollView);

        // Toggle buttons for the control panels
        backgroundButton.setOnClickListener(new PanelToggleClickListener(this, 0));
        gridButton.setOnClickListener(new PanelToggleClickListener(this, 1));

        gridButtonLayout.setOnCheckedChangeListener(new LayoutRadioListener(this, backgroundLayout));

        // Get the touchable part of our canvas and set its listener.
        touchFrame = findViewById(R.id.touchCanvas);
        // The touch layer passes 0. The left-side views below pass 1 for an image, 2 for a video
        // and 3 for a camera, so one listener class serves every source.
        touchFrame.setOnTouchListener(new CanvasTouchListener(this, 0));

        //Check the right side image source
        rightContainer = findViewById(R.id.right);

        // Add the preview for the right side, background.
        switch (AppState.rightSource) {
            case "Image":
                try {
                    // decodeBitmap returns null when the image bounds cannot be read; the preview
                    // is then still added, only without the fitted scale. Any exception skips the
                    // preview entirely, so rightPreview stays null.
                    AppState.rightBitmap = decodeBitmap(AppState.rightUri);
                    rightPreview = new GreenScreenView(getApplicationContext(), false);

                    if (AppState.rightBitmap != null) {
                        // The aspect ratio is width over height as a float, so 4000x3000 gives
                        // 1.333. false selects the right side, whose scale is read from index 1.
                        // layerZoom[1] was just reset to 1.0, so the applied scale equals the base
                        // scale.
                        AppState.fitToScreen((float) AppState.rightBitmap.getWidth() / (float) AppState.rightBitmap.getHeight(), false);
                        rightPreview.setScaleX(AppState.baseScaleX[1] * AppState.layerZoom[1]);
                        rightPreview.setScaleY(AppState.baseScaleY[1] * AppState.layerZoom[1]);
                    }
                    rightContainer.addView(rightPreview);
                } catch (Exception e) {
                    // The image could not be loaded; leave the side empty
                }
                break;
            case "Color":
                rightPreview = new GreenScreenView(getApplicationContext(), false);
                rightContainer.addView(rightPreview);
                break;
            case "Video":
                // The third argument is 1 for a video view and 0 for a camera view on both sides.
                // These views are kept in AppState, not in fields of this activity.
                AppState.rightVideoView = new CameraSurfaceView(getApplicationContext(), false, 1);
                rightContainer.addView(AppState.rightVideoView);
                break;
            case "Camera":
                AppState.rightCameraView = new CameraSurfaceView(getApplicationContext(), false, 0);
                rightContainer.addView(AppState.rightCameraView);
                break;
        }

        //Check main side image source
        leftContainer = findViewById(R.id.left);

        // The same String-switch rules apply as on the right side. The left side has no Color
        // case, so a Color value adds nothing here.
        switch (AppState.leftSource)
        {
            case "Image":
                try {
                    AppState.leftBitmap = decodeBitmap(AppState.leftUri);
                    leftPreview = new GreenScreenView(getApplicationContext(), true);
                    leftPreview.setOnTouchListener(new CanvasTouchListener(this, 1));

                    if (AppState.leftBitmap != null) {
                        // true selects the left side, so index 0 of the base scale and zoom arrays
                        // is used.
                        AppState.fitToScreen((float) AppState.leftBitmap.getWidth() / (float) AppState.leftBitmap.getHeight(), true);
                        leftPreview.setScaleX(AppState.baseScaleX[0] * AppState.layerZoom[0]);
                        leftPreview.setScaleY(AppState.baseScaleY[0] * AppState.layerZoom[0]);
                    }
                    leftContainer.addView(leftPreview);
                    // Keep this surface above the background surface
                    leftPreview.setZOrderMediaOverlay(true);
                } catch (Exception e) {
                    // The image could not be loaded; leave the side empty
                }
                break;
            case "Video":
                AppState.leftVideoView = new CameraSurfaceView(getApplicationContext(), true, 1);
                AppState.leftVideoView.setOnTouchListener(new CanvasTouchListener(this, 2));
                leftContainer.addView(AppState.leftVideoView);
                // Keep this surface above the background surface
                AppState.leftVideoView.setZOrderMediaOverlay(true);
                break;
            case "Camera":
                AppState.leftCameraView = new CameraSurfaceView(getApplicationContext(), true, 0);
                AppState.leftCameraView.setOnTouchListener(new CanvasTouchListener(this, 3));
                leftContainer.addView(AppState.leftCameraView);
                // Keep this surface above the background surface
                AppState.leftCameraView.setZOrderMediaOverlay(true);
                // selectedLayer is 0 at this point, so layerZoom[0], which is 1.0, is applied.
                AppState.leftCameraView.setScaleX(AppState.layerZoom[AppState.selectedLayer]);
                AppState.leftCameraView.setScaleY(AppState.layerZoom[AppState.selectedLayer]);
                break;
        }

        // Get layouts relating to camera options
        LinearLayout camSrcOpts = findViewById(R.id.undo_clear);
        LinearLayout cameraResLayout = findViewById(R.id.cam_res_select);
        LinearLayout seekLayout = findViewById(R.id.seek_layout);

        TextView colorDisp = findViewById(R.id.color_hex_disp);
        TextView redPercDisp = findViewById(R.id.red_perc_disp);
        SeekBar redSeekBar = findViewById(R.id.red_seek);
        // Also kept in a field, because buildHexColor reads it.
        this.redSeekBar = redSeekBar;
        // ColorSeekListener gets channel index 1 for red, 2 for green and 0 for blue, and all
        // three share colorDisp.
        redSeekBar.setOnSeekBarChangeListener(new ColorSeekListener(this, redPercDisp, colorDisp, 1));

        TextView greenPercDisp = findViewById(R.id.green_perc_disp);
        SeekBar greenSeekBar = findViewById(R.id.green_seek);
        // Green and blue are stored in fields the same way as red, because buildHexColor reads all
        // three.
        this.greenSeekBar = greenSeekBar;
        greenSeekBar.setOnSeekBarChangeListener(new ColorSeekListener(this, greenPercDisp, colorDisp, 2));

        TextView bluePercDisp = findViewById(R.id.blue_perc_disp);
        SeekBar blueSeekBar = findViewById(R.id.blue_seek);
        this.blueSeekBar = blueSeekBar;
        blueSeekBar.setOnSeekBarChangeListener(new ColorSeekListener(this, bluePercDisp, colorDisp, 0));

        LinearLayout bkgdColorSeekBars = findViewById(R.id.rgb_seek_bars);
        RadioGroup videoRadioGroup = findViewById(R.id.source_select);

        videoRadioGroup.setOnCheckedChangeListener(new ModeChangeListener(this, cameraResLayout, camSrcOpts, seekLayout, bkgdColorSeekBars, colorDisp, redPercDisp, greenPercDisp, bluePercDisp));

        TextView percDisp = findViewById(R.id.soft_edge_disp);
        SeekBar firstSeekBar = findViewById(R.id.soft_edge_seek);
        this.firstSeekBar = firstSeekBar;
        // SeekBarListener indices run from 0 to 7 across eight bars, each bar with its own
        // display. Only the first three bars are also kept in fields.
        firstSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, percDisp, 0));

        percDisp = findViewById(R.id.hair_red_disp);
        SeekBar secondSeekBar = findViewById(R.id.hair_red_seek);
        this.secondSeekBar = secondSeekBar;
        secondSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, percDisp, 1));

        percDisp = findViewById(R.id.invert_green_disp);
        SeekBar thirdSeekBar = findViewById(R.id.invert_green_seek);
        this.thirdSeekBar = thirdSeekBar;
        thirdSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, percDisp, 2));

        percDisp = findViewById(R.id.invalidation_disp);
        SeekBar blankSeekBar2 = findViewById(R.id.invalidation_seek);
        blankSeekBar2.setOnSeekBarChangeListener(new SeekBarListener(this, percDisp, 3));
        // This bar's range is narrowed to 0..10 after its listener is attached.
        blankSeekBar2.setMax(10);

        percDisp = findViewById(R.id.forget_count_display);
        SeekBar blankSeekBar3 = findViewById(R.id.forget_count_seek);
        TextView bkgdSizeDisp = findViewById(R.id.bkgd_select_disp);
        SeekBar blankSeekBar4 = findViewById(R.id.bkgd_select_seek);
        blankSeekBar4.setOnSeekBarChangeListener(new SeekBarListener(this, bkgdSizeDisp, 4));
        blankSeekBar3.setOnSeekBarChangeListener(new SeekBarListener(this, percDisp, 5));

        percDisp = findViewById(R.id.eye_exposure_disp);
        SeekBar blankSeekBar5 = findViewById(R.id.eye_exposure_seek);
        blankSeekBar5.setOnSeekBarChangeListener(new SeekBarListener(this, percDisp, 6));

        percDisp = findViewById(R.id.lip_red_disp);
        SeekBar blankSeekBar6 = findViewById(R.id.lip_red_seek);
        blankSeekBar6.setOnSeekBarChangeListener(new SeekBarListener(this, percDisp, 7));

        RadioGroup videoQualityGroup = findViewById(R.id.quality_selector);
        videoQualityGroup.setOnCheckedChangeListener(new QualityRadioListener(videoQualityGroup));

        // Adjust camera controls to restrict options when the device does not have enough cameras
        if (AppState.frontCameraId == -1 || AppState.backCameraId == -1) {
            LinearLayout backgroundSrcOpts = findViewById(R.id.reverse_vid);
            backgroundSrcOpts.setVisibility(View.GONE);
        }

        // With no camera at all, the camera source options are hidden as well.
        if (AppState.frontCameraId == -1 && AppState.backCameraId == -1) {
            camSrcOpts.setVisibility(View.GONE);
        }

        RadioGroup cameraRadioGroup = findViewById(R.id.cam_select);

        // The listener is attached before the check calls below, so the initial check also reaches
        // it.
        cameraRadioGroup.setOnCheckedChangeListener(new ModeRadioListener());

        // After the checks above and this one, camSrcOpts stays visible only when the left source
        // is Camera and at least one camera exists.
        if (!AppState.leftSource.equals("Camera")) {
            camSrcOpts.setVisibility(View.GONE);
        }

        // The front camera is preferred. When neither camera exists, cameraId keeps its previous
        // value and no radio button is checked.
        if (AppState.frontCameraId != -1) {
            AppState.cameraId = AppState.frontCameraId;
            cameraRadioGroup.check(R.id.front_cam_option);
        }
        else if (AppState.backCameraId != -1) {
            AppState.cameraId = AppState.backCameraId;
            cameraRadioGroup.check(R.id.back_cam_option);
        }

        // Full screen immersive mode
        this.hideSystemUi();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The arguments are ignored; any returning result just re-applies full screen mode.
        this.hideSystemUi();
    }

    // Full screen immersive mode that also extends into the display cutout
    public final void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY // set the system bar to re-hide when a user swipes to reveal it
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide the status bar
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION); // hide the navigation buttons
        WindowManager.LayoutParams layout = getWindow().getAttributes();
        // The cutout mode is set only on API level 30 (R) and later. The attributes are written
        // back either way so the flags take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            layout.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
        }
        getWindow().setAttributes(layout);
    }

    // Loads an image scaled down to about the screen size and turned upright by its EXIF orientation
    public final Bitmap decodeBitmap(Uri p) throws IOException {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        int sampleSize = 1;
        options.inJustDecodeBounds = true;
        // The same URI is opened three times in turn, because each read uses up its stream: once
        // for EXIF, once for the bounds pass and once for the full decode.
        InputStream in = getContentResolver().openInputStream(p);
        int rotate;
        if (in != null) {
            final ExifInterface exif;
            try {
                exif = new ExifInterface(in);
            } catch (IOException e) {
                in.close();
                throw e;
            }
            // A missing or non-numeric orientation tag counts as 1, which leads to no rotation.
            final String orientationTag = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
            int orientation;
            if (orientationTag != null) {
                try {
                    orientation = Integer.parseInt(orientationTag);
                } catch (NumberFormatException e) {
                    orientation = 1;
                }
            } else {
                orientation = 1;
            }
            in.close();
            // EXIF orientations 3, 6 and 8 are turned by 180, 90 and 270 degrees
            if (orientation == 3) {
                rotate = 180;
            } else if (orientation == 6) {
                rotate = 90;
            } else if (orientation == 8) {
                rotate = 270;
            } else {
                rotate = 0;
            }
            in = getContentResolver().openInputStream(p);
        } else {
            // Without a first stream no rotation is applied, and in stays null for the bounds
            // pass.
            rotate = 0;
        }
        BitmapFactory.decodeStream(in, null, options);
        if (in != null) {
            in.close();
        }
        // A value of -1 in either bound means BitmapFactory could not read the image header, so no
        // bitmap is built.
        if (options.outHeight == -1 || options.outWidth == -1) {
            return null;
        }
        final int height = (int) AppState.screenHeight;
        final int width = (int) AppState.screenWidth;
        if (options.outHeight > height || options.outWidth > width) {
            final int halfHeight = options.outHeight / 2;
            final int halfWidth = options.outWidth / 2;
            // The sample size only grows when the image is larger than the screen in some
            // dimension. Example with a 1080x2340 screen and an 8000x6000 image: the halves are
            // 4000 wide and 3000 high. Both reach the screen size at size 1, so the size doubles
            // to 2. Then 3000/2 = 1500 is below 2340, so the loop stops and the image decodes at
            // 4000x3000.
            while (halfHeight / sampleSize >= height && halfWidth / sampleSize >= width) {
                sampleSize *= 2;
            }
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        final InputStream in3 = getContentResolver().openInputStream(p);
        Bitmap bitmap = BitmapFactory.decodeStream(in3, null, options);
        if (in3 != null) {
            in3.close();
        }
        // Rotation happens after decoding. createBitmap with filtering returns a new bitmap, and a
        // 90 or 270 degree turn swaps its width and height. A null decode result is returned as
        // null.
        if (rotate != 0) {
            final Matrix matrix = new Matrix();
            matrix.postRotate((float) rotate);
            if (bitmap != null) {
                bitmap = Bitmap.createBitmap(bitmap, 0,0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }
        return bitmap;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The containers are null until onCreate assigns them. Only Image, Video and Camera
        // sources are removed here, and their references are cleared so the next onCreate builds
        // fresh views.
        if (leftContainer != null) {
            switch (AppState.leftSource) {
                case "Image":
                    leftContainer.removeView(leftPreview);
                    leftPreview = null;
                    break;
                case "Video":
                    leftContainer.removeView(AppState.leftVideoView);
                    AppState.leftVideoView = null;
                    break;
                case "Camera":
                    leftContainer.removeView(AppState.leftCameraView);
                    AppState.leftCameraView = null;
                    break;
            }
        }
        if (rightContainer != null) {
            switch (AppState.rightSource) {
                case "Image":
                    rightContainer.removeView(rightPreview);
                    rightPreview = null;
                    break;
                case "Video":
                    rightContainer.removeView(AppState.rightVideoView);
                    AppState.rightVideoView = null;
                    break;
                case "Camera":
                    rightContainer.removeView(AppState.rightCameraView);
                    AppState.rightCameraView = null;
                    break;
            }
        }
        // The activity finishes every time it is paused, so it never resumes with old views.
        finish();
    }
}
