/*
 * Continues menu setup once the consent step completes, starting ads initialization and revealing
 * the clickable logo when the consent state calls for it.
 */
package app.greenscreen;

import android.view.View;

import com.altario.learngreenscreen.MenuActivity;

import consentlisteners.CompletionListener;

public final class MenuLoadListener implements CompletionListener {
    public final MenuActivity activity;
    public MenuLoadListener(MenuActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onComplete() {
        // getAndSet starts the initialization thread and sets up the camera buttons at most once,
        // even if onComplete runs repeatedly.
        if (activity.consentInformation.a() && !activity.adsInitialized.getAndSet(true)) {
            new Thread(new MenuActionRunnable(activity, 1)).start();
            activity.setupCameraButtons();
        }
        // When b() returns 3, the logo is shown and opens MenuClickListener mode 1.
        if (activity.consentInformation.b() == 3) {
            activity.logoImage.setVisibility(View.VISIBLE);
            activity.logoImage.setOnClickListener(new MenuClickListener(activity, 1));
        }
    }
}
