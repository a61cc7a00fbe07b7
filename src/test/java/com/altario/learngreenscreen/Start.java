/*
 * Builds whatever activity the manifest names as launcher, resolving the launch intent's component
 * class by reflection rather than naming a class. NATIVE graphics mode makes drawing the decor
 * view into a bitmap produce real pixels. The qualifiers fix a 360 x 760 dp screen at xxhdpi,
 * three pixels per dp. The permission answer reuses the request code and permissions the activity
 * itself asked for. The looper is idled before drawing so that work posted during setup appears in
 * the picture.
 */
package com.altario.learngreenscreen;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

/**
 * The start: launches the app as a phone does, from the manifest's launcher intent, on a device
 * with a front and a back camera, answers the camera request "allow", runs the main looper, writes
 * target/start.png and prints which menu choices show. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xxhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        // Ids 0 (front) and 1 (back), the same layout Menu.open registers.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_BACK);
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the MAIN/LAUNCHER activity. Without one it returns
        // null, and the next line throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup takes the activity through create, start, resume and visible, so the decor view is
        // laid out before it is drawn.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        // the user allows the camera
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked,
                new int[] {PackageManager.PERMISSION_GRANTED});
        // Runs what the granted path posted, such as showing the menu content, before the screen
        // is captured.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view, and createBitmap throws if either side is
        // 0.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must exist there, or
        // FileOutputStream throws.
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.getSimpleName() + "; screen written to target/start.png");
        for (int group : new int[] {R.id.front_type, R.id.back_type}) {
            RadioGroup choices = activity.findViewById(group);
            for (int i = 0; i < choices.getChildCount(); i++) {
                RadioButton choice = (RadioButton) choices.getChildAt(i);
                // isShown is true only when the button and every ancestor are visible, so hidden
                // camera choices are not printed.
                if (choice.isShown()) {
                    System.out.println("Menu choice shown: " + choice.getText());
                }
            }
        }
    }

    /**
     * Like Menu.cameras, but with the id given explicitly.
     */
    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }
}
