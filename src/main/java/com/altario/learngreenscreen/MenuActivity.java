/*
 * Runs the start menu. After the package-name check, onCreate wires the left and right source
 * radio buttons to MenuClickListener codes and requests the camera permission if needed. Once the
 * permission is granted, initializeAds starts a consent update. Only when consentInformation.a()
 * returns true does it then start a background thread and setupCameraButtons, which records the
 * front and back camera ids in AppState for MainActivity and reveals the menu. openFilePicker and
 * onActivityResult store a picked document URI for the side named by pickingLeft.
 * updateStartButton shows the start button once both groups have a selection.
 */
package com.altario.learngreenscreen;

import R0.i_2;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.Ha;
import com.google.android.gms.internal.ads.Ve;

import g1.K_2;
import g1.P_2;
import g1.c_2;

import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import app.greenscreen.MenuActionRunnable;
import app.greenscreen.ConsentFlowCallback;
import app.greenscreen.MenuClickListener;
import app.greenscreen.LayoutInsetsListener;
import app.greenscreen.AppState;

import s0.f_2;

public class MenuActivity extends Activity {

    // App flags
    public boolean pickingLeft;
    public boolean adsEnabled;

    public f_2 adRequest;
    public P_2 consentInformation;
    /**
     * initializeAds uses getAndSet on this flag, so the thread start and camera setup happen at
     * most once per activity instance, even though initializeAds is reachable from both onCreate
     * and onRequestPermissionsResult.
     */
    public final AtomicBoolean adsInitialized = new AtomicBoolean(false);

    public static final int FLAG_NONE = 0;

    // Ad related
    public AdView adBanner;
    public Ha interstitialAd;

    // Layouts
    public ImageView logoImage;
    public LinearLayout contentLayout;
    public RadioGroup leftSourceGroup, rightSourceGroup;

    // Buttons
    public ImageView startButtonImg;
    public RadioButton backCameraButton, frontCameraButton;

    // Show the start button only when both sides have a source selected
    public final void updateStartButton() {
        // getCheckedRadioButtonId returns -1 when nothing is checked. The button is hidden only by
        // alpha, so its click listener stays attached while it is invisible.
        if (leftSourceGroup.getCheckedRadioButtonId() != -1 && rightSourceGroup.getCheckedRadioButtonId() != -1) {
            startButtonImg.setAlpha(1.0f);
        }
        else {
            startButtonImg.setAlpha(0.0f);
        }
    }

    public final void initializeAds() {
        final int redirectId = 28;
        // The same params object is stored on the consent information and also passed to the
        // update task.
        final i_2 params = new i_2(redirectId);

        // Request the consent information and check for an update in the background
        P_2 information = (P_2) ((K_2) c_2.c(this).n).a_4();
        consentInformation = information;
        ConsentFlowCallback successCallback = new ConsentFlowCallback(this);
        ConsentFlowCallback failureCallback = new ConsentFlowCallback(this);
        synchronized (information.d) {
            information.f = true;
        }
        information.h = params;
        c_2 loader = information.b;
        Ve updateTask = new Ve(loader, this, params, successCallback, failureCallback);
        ((Executor) loader.j).execute(updateTask);

        // a() is checked right after the task is handed to the executor. When it is false, nothing
        // below runs from this call.
        if (consentInformation.a()) {

            // Initialize the Google Mobile Ads SDK on a background thread.
            if (    adsInitialized.getAndSet(true) == false) {
                // MenuActionRunnable with code 1 runs on a new thread, while camera setup
                // continues on the calling thread.
                new Thread(new MenuActionRunnable(this, 1)).start();
                setupCameraButtons();
            }
       }
    }

    public final void setupCameraButtons()
    {
        // frontCameraButton and backCameraButton must already be assigned by onCreate, or the
        // visibility calls below throw NullPointerException.
        TextView linkText = this.findViewById(R.id.link_text);
        linkText.setMovementMethod(LinkMovementMethod.getInstance());

        //Initialize start button
        startButtonImg = findViewById(R.id.play);
        startButtonImg.setOnClickListener(new MenuClickListener(this, 0));

        // Both ids start at -1, the value MainActivity treats as a missing camera.
        AppState.frontCameraId = -1;
        AppState.backCameraId = -1;

        // Check if front camera is available
        Camera.CameraInfo info = new Camera.CameraInfo();
        int i;

        // Each loop stops at its first match. Example: camera 0 faces back and camera 1 faces
        // front, which gives frontCameraId 1, backCameraId 0 and cameraId 1. The back-camera loop
        // sets cameraId only when no front camera was found.
        for (i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                AppState.frontCameraId = i;
                AppState.cameraId = i;
                break;
            }
        }

        // Check if rear camera is available
        for (i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                AppState.backCameraId = i;
                if (AppState.frontCameraId == -1) {
                    AppState.cameraId = i;
                }
                break;
            }
        }

        // Remove user's option to use cameras that are not available
        if (AppState.frontCameraId == -1) {
            frontCameraButton.setVisibility(View.GONE);
        }
        if (AppState.backCameraId == -1) {
            backCameraButton.setVisibility(View.GONE);
        }

        // The content and link text become visible only here, after camera detection.
        contentLayout.setVisibility(View.VISIBLE);
        linkText.setVisibility(View.VISIBLE);
    }

    public final void openFilePicker(boolean video) {

        // OPEN_DOCUMENT: The content is selected by the user, with access being provided by a document provider.
        final Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);

        // OPENABLE: Indicates that the URI returned by ACTION_OPEN_DOCUMENT should be "openable" as a stream through ContentResolver.openInputStream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        if (video) {
            intent.setType("video/*");
        }
        else {
            intent.setType("image/*");
        }

        // Request code 2 sends the result to the picker branch of onActivityResult.
        startActivityForResult(intent, 2);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // Make sure the app is the correct package
        String packageName = getPackageName();
        String validName = "learngreenscreen";

        // Keeps the part after the last dot, so "a.b.learngreenscreen" gives "learngreenscreen"; a
        // name without a dot is kept whole. Any other result finishes the activity at once.
        packageName = packageName.substring(packageName.lastIndexOf(".") + 1);

        if (packageName.equals(validName)) {

            FrameLayout mainView = findViewById(R.id.menu_activity_view);
            // Handle window insets
            LayoutInsetsListener insetsListener = new LayoutInsetsListener();
            mainView.setOnApplyWindowInsetsListener(insetsListener);

            // Get button to take us to camera or file page. Lets us choose the app mode.
            frontCameraButton = findViewById(R.id.frontCam);
            RadioButton frontVideoButton = findViewById(R.id.frontVideo);
            RadioButton frontImageButton = findViewById(R.id.frontImage);
            backCameraButton = findViewById(R.id.backCam);
            RadioButton backVideoButton = findViewById(R.id.backVideo);
            RadioButton backImageButton = findViewById(R.id.backImage);
            RadioButton colorButton = findViewById(R.id.color);
            leftSourceGroup = findViewById(R.id.front_type);
            rightSourceGroup = findViewById(R.id.back_type);
            // Codes 2 to 8 tell MenuClickListener which source button was tapped. The start button
            // uses code 0.
            frontCameraButton.setOnClickListener(new MenuClickListener(this, 2));
            frontVideoButton.setOnClickListener(new MenuClickListener(this, 3));
            frontImageButton.setOnClickListener(new MenuClickListener(this, 4));
            backCameraButton.setOnClickListener(new MenuClickListener(this, 5));
            backVideoButton.setOnClickListener(new MenuClickListener(this, 6));
            backImageButton.setOnClickListener(new MenuClickListener(this, 7));
            colorButton.setOnClickListener(new MenuClickListener(this, 8));

            contentLayout = findViewById(R.id.welcome_layout);

            logoImage = findViewById(R.id.app_tagline);

            // The camera permission is needed before the ads and the camera buttons are set up.
            String[] perms = {Manifest.permission.CAMERA};
            String permission = perms[0];
            if (permission == null) {
                throw new NullPointerException("permission must be non-null");
            }

            // Without the camera permission the request is sent and onCreate returns early.
            // initializeAds then runs from onRequestPermissionsResult once the permission is
            // granted.
            if (checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                if (TextUtils.isEmpty(perms[0])) {
                    throw new IllegalArgumentException("Permission request for permissions "
                            + Arrays.toString(perms) + " must not contain null or empty values");
                }
                requestPermissions(perms, 1);
                return;
            }
            initializeAds();

        }
        else {
            finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adBanner != null) {
            adBanner.d();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent response) {
        // Code 2 is the file picker. An OK result with a null intent or URI stores nothing but
        // keeps the radio selection. Any other result clears the side being picked, so the start
        // button hides again.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                if (response != null) {

                    // The URI of the selected document; null if nothing was returned.
                    final Uri uri = response.getData();

                    if (uri != null) {
                        if (pickingLeft) {
                            AppState.leftUri = uri;
                        }
                        else {
                            AppState.rightUri = uri;
                        }
                    }
                }
            }
            else {
                if (pickingLeft) {
                    leftSourceGroup.clearCheck();
                }
                else {
                    rightSourceGroup.clearCheck();
                }
            }
            updateStartButton();
        }
        else {
            // Any other request code just shows the content layout again.
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (requestCode == 1) {
            // The result arrays are not read; the permission is checked again directly.
            String permission = (new String[] {Manifest.permission.CAMERA})[0];
            if (permission == null) {
                throw new NullPointerException("permission must be non-null");
            }
            if (checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                // On denial a short toast appears, and MenuActionRunnable with code 0 runs after
                // 2000 ms through a Handler on this thread. Ads and camera setup are skipped.
                Toast.makeText(this, getString(R.string.ads_rejected), Toast.LENGTH_SHORT).show();

                final Handler handler = new Handler();
                handler.postDelayed(new MenuActionRunnable(this, 0), 2000L);
                return;
            }
            initializeAds();
        }
    }

    @Override
    public final void onPause() {
        if (adBanner != null) {
            adBanner.c();
        }
        super.onPause();
    }

    // Called before the activity is destroyed.
    @Override
    public final void onDestroy() {
        if (adBanner != null) {
            adBanner.a();
        }
        super.onDestroy();
    }
}
