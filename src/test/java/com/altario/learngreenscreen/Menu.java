/*
 * Test helpers that set up Robolectric's camera and permission shadows, build MenuActivity, answer
 * the pickers it starts and launch MainActivity from the intent it sends. open registers cameras
 * and grants the camera before the activity exists, then idles the main looper. pick and start
 * build on it, and start hands back the controller so that callers can drive MainActivity's
 * lifecycle. Camera info lives in ShadowCamera's static state, so it stays in place for later
 * calls in the same test.
 */
package com.altario.learngreenscreen;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

/**
 * Drives the menu as a user does: a device with the given cameras, the camera allowed, the
 * sources picked and the start button pressed.
 */
final class Menu {
    /**
     * Camera ids are the array indexes, counting from 0. A later call overwrites the ids it names
     * but leaves any higher ids registered before.
     */
    static void cameras(int... facings) {
        for (int id = 0; id < facings.length; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facings[id];
            ShadowCamera.addCameraInfo(id, info);
        }
    }

    // The menu on a device with these cameras, the camera allowed, after its consent flow
    static MenuActivity open(int... facings) {
        cameras(facings);
        // Granting before the build means the menu finds the camera already allowed, so setup goes
        // on without a permission result to deliver.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Runs what the menu's setup posted to the main looper before the caller looks at it.
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    // Clicks a source button and answers the file picker, if it opens, with the given URI
    static void pick(MenuActivity menu, int button, Uri picked) {
        menu.findViewById(button).performClick();
        // Peeking first means a click that opens no activity leaves nothing to answer.
        // getNextStartedActivity then removes the intent, so the next pick sees only its own.
        Intent picker = shadowOf(menu).peekNextStartedActivityForResult() == null ? null
                : shadowOf(menu).getNextStartedActivity();
        if (picker != null) {
            // A null URI answers RESULT_CANCELED with no data, and any other URI answers RESULT_OK
            // with the URI as the intent's data.
            shadowOf(menu).receiveResult(picker, picked == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                    picked == null ? null : new Intent().setData(picked));
        }
    }

    // Picks both sources on a device with a front and a back camera and presses start
    static ActivityController<MainActivity> start(int front, Uri frontUri, int back, Uri backUri) {
        // The cameras get ids 0 (front) and 1 (back).
        MenuActivity menu = open(Camera.CameraInfo.CAMERA_FACING_FRONT, Camera.CameraInfo.CAMERA_FACING_BACK);
        pick(menu, front, frontUri);
        pick(menu, back, backUri);
        menu.findViewById(R.id.play).performClick();
        // The intent the play click started becomes MainActivity's launch intent. setup runs it
        // through create, start and resume.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
    }

    /**
     * Same as start, for callers that need only the activity and not its controller.
     */
    static MainActivity compose(int front, Uri frontUri, int back, Uri backUri) {
        return start(front, frontUri, back, backUri).get();
    }

    // Waits for the ads thread that the consent flow starts and runs what it hands the UI thread
    static void awaitAds(MenuActivity menu) throws InterruptedException {
        // Polls at most 250 times, 20 ms apart, which is about 5 s. Each idle runs whatever the
        // ads thread posted meanwhile. It returns without failing if adBanner stays null, so the
        // caller's own assertion reports the timeout.
        for (int i = 0; i < 250 && menu.adBanner == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
