/*
 * Robolectric tests of MenuActivity. Each one builds the menu through the Menu helpers or
 * directly, then checks its views, the static AppState fields and what the activity started.
 * Camera shadows, the granted permission and AppState are shared static state, so each test
 * registers the cameras and permission it needs before building. Tests that follow the consent and
 * ads path idle the main looper, or poll it through Menu.awaitAds, before reading the fields that
 * flow sets.
 */
package com.altario.learngreenscreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Insets;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowInsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.greenscreen.AppState;
import g1.P_2;
import g1.c_2;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    // A build under another package name
    public static class Renamed extends MenuActivity {
        @Override
        public String getPackageName() {
            return "com.example.othergreenscreen";
        }
    }

    @Test
    public void runsOnlyUnderItsOwnPackageName() {
        // Under its own package name, the same menu stays open.
        assertFalse(Menu.open(Camera.CameraInfo.CAMERA_FACING_FRONT, Camera.CameraInfo.CAMERA_FACING_BACK).isFinishing());
        assertTrue(Robolectric.buildActivity(Renamed.class).setup().get().isFinishing());
    }

    @Test
    public void theMenuKeepsClearOfTheSystemBars() {
        MenuActivity menu = Menu.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
        View view = menu.findViewById(R.id.menu_activity_view);
        // Insets of 24 at the top and 48 at the bottom must come back as the view's padding, so
        // the menu content sits clear of both bars.
        view.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.systemBars(), Insets.of(0, 24, 0, 48)).build());
        assertEquals(24, view.getPaddingTop());
        assertEquals(48, view.getPaddingBottom());
    }

    @Test
    public void asksForTheCameraAndGoesOnOnlyWhenAllowed() {
        // The camera is not granted here, so setup has to ask for it with request code 1.
        Menu.cameras(Camera.CameraInfo.CAMERA_FACING_BACK);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(menu).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, asked.requestedPermissions);
        assertEquals(1, asked.requestCode);

        // refused: the toast shows and the close is queued 2 s later, nothing else is set up
        menu.onRequestPermissionsResult(1, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(menu.getString(R.string.ads_rejected), ShadowToast.getTextOfLatestToast());
        assertEquals(SystemClock.uptimeMillis() + 2000, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());
        assertNull(menu.consentInformation);

        // allowed: setup goes on
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        menu.onRequestPermissionsResult(1, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, menu.contentLayout.getVisibility());
    }

    @Test
    public void consentLeadsToAdsMenuAndPrivacyOptions() throws InterruptedException {
        Menu.cameras(Camera.CameraInfo.CAMERA_FACING_FRONT);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The controller is kept so that the lifecycle can be driven to destroy at the end.
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
        MenuActivity menu = controller.get();
        Menu.awaitAds(menu);

        assertNotNull(menu.adBanner);
        // b() reads 3 after this flow, and 0 after the failed update in the next test.
        assertEquals(3, menu.consentInformation.b());
        assertTrue(menu.adsInitialized.get());
        assertFalse(menu.adsEnabled);
        assertNull(menu.interstitialAd);
        assertEquals(View.VISIBLE, menu.contentLayout.getVisibility());
        assertEquals(View.VISIBLE, menu.logoImage.getVisibility());
        // performClick returns true only when a click listener is set. After the click,
        // consentInformation.a() reads true.
        assertTrue(menu.logoImage.performClick());
        assertTrue(menu.consentInformation.a());
        // Runs the pause, resume, stop and destroy handling with a banner in place, so those paths
        // execute without an exception.
        controller.pause().resume().pause().stop().destroy();
    }

    @Test
    public void aFailedConsentUpdateSetsUpOnlyTheCameraButtons() {
        Menu.cameras(Camera.CameraInfo.CAMERA_FACING_FRONT);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Setting updateFails on this object before the activity exists makes the update that
        // setup starts fail.
        P_2 consent = c_2.c(RuntimeEnvironment.getApplication()).n.a_4();
        consent.updateFails = true;
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, menu.contentLayout.getVisibility());
        // After the failure, the logo stays hidden and ads are never initialised, yet the content
        // still shows.
        assertEquals(View.GONE, menu.logoImage.getVisibility());
        assertEquals(0, consent.b());
        assertFalse(menu.adsInitialized.get());
        assertNull(menu.adBanner);
    }

    @Test
    public void hidesTheMissingCameraAndPrefersTheFrontOne() {
        // With only a back camera at id 0, the front button hides, frontCameraId is -1 and
        // cameraId falls to the back camera.
        MenuActivity menu = Menu.open(Camera.CameraInfo.CAMERA_FACING_BACK);
        assertEquals(View.GONE, menu.frontCameraButton.getVisibility());
        assertEquals(View.VISIBLE, menu.backCameraButton.getVisibility());
        assertEquals(-1, AppState.frontCameraId);
        assertEquals(0, AppState.backCameraId);
        assertEquals(0, AppState.cameraId);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.link_text).getVisibility());

        // with both, the front camera is the default
        Menu.cameras(Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT);
        menu.setupCameraButtons();
        assertEquals(1, AppState.frontCameraId);
        assertEquals(0, AppState.backCameraId);
        assertEquals(1, AppState.cameraId);
    }

    @Test
    public void sourcesArePickedPerSideAndTheStartButtonShowsWhenBothAreSet() {
        MenuActivity menu = Menu.open(Camera.CameraInfo.CAMERA_FACING_FRONT, Camera.CameraInfo.CAMERA_FACING_BACK);
        Uri image = Uri.parse("content://media/picked/1");
        menu.findViewById(R.id.frontImage).performClick();
        // The image choice opens a document picker limited to images.
        Intent picker = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        // A RESULT_OK answer stores the URI and "Image" for the left side. The start button stays
        // transparent because the right side is still unset.
        shadowOf(menu).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(image, AppState.leftUri);
        assertEquals("Image", AppState.leftSource);
        assertEquals(0.0f, menu.startButtonImg.getAlpha(), 0.0f);

        // a cancelled pick unchecks the side
        Menu.pick(menu, R.id.backVideo, null);
        // After a cancel the source name still reads "Video", but the group is unchecked. The left
        // side is unaffected, and start stays hidden.
        assertEquals("Video", AppState.rightSource);
        assertEquals(-1, menu.rightSourceGroup.getCheckedRadioButtonId());
        assertEquals(image, AppState.leftUri);
        assertEquals(0.0f, menu.startButtonImg.getAlpha(), 0.0f);

        // The colour choice leaves the group checked, so with both sides set the start button
        // turns fully opaque.
        Menu.pick(menu, R.id.color, null);
        assertEquals("Color", AppState.rightSource);
        assertEquals(1.0f, menu.startButtonImg.getAlpha(), 0.0f);
    }

    @Test
    public void theStartButtonOpensTheCompositorAndComingBackShowsTheMenu() {
        MenuActivity menu = Menu.open(Camera.CameraInfo.CAMERA_FACING_FRONT, Camera.CameraInfo.CAMERA_FACING_BACK);
        Menu.pick(menu, R.id.frontCam, null);
        // Only the left side is set, so the click starts nothing.
        menu.startButtonImg.performClick();
        assertNull(shadowOf(menu).getNextStartedActivity());

        Menu.pick(menu, R.id.color, null);
        menu.startButtonImg.performClick();
        // Peeking leaves the intent in the queue so that receiveResult can answer it below.
        ShadowActivity.IntentForResult started = shadowOf(menu).peekNextStartedActivityForResult();
        assertEquals(MainActivity.class.getName(), started.intent.getComponent().getClassName());
        assertNotEquals(2, started.requestCode);
        assertEquals("Camera", AppState.leftSource);

        // Hiding the content first means the assertion proves that the cancelled return makes it
        // visible again.
        menu.contentLayout.setVisibility(View.GONE);
        shadowOf(menu).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, menu.contentLayout.getVisibility());
    }
}
