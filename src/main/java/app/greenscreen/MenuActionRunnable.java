/*
 * Runs one of three menu tasks chosen by mode. Mode 0 closes the activity and ends the process.
 * Mode 1 runs on the thread that MenuLoadListener starts. It starts ads initialization at most
 * once under the manager's locks, then posts mode 2 to the UI thread. Mode 2, or any other value,
 * builds an ad request, starts an interstitial load and loads the banner with the same request.
 */
package app.greenscreen;

import android.os.RemoteException;

import com.altario.learngreenscreen.MenuActivity;
import com.altario.learngreenscreen.R;
import com.google.android.gms.internal.ads.J8;
import com.google.android.gms.internal.ads.i8;
import com.google.android.gms.internal.ads.mb;
import com.google.android.gms.internal.ads.zm;

import adsclient.AdsInitRunnable;
import adsclient.AdsInitializer;
import adsclient.AdsRuntime;
import adsclient.AdsSettingsManager;
import adsutil.AdsExecutors;
import adsutil.AdsLogger;
import interstitial.InterstitialLoader;

public final class MenuActionRunnable implements Runnable {
    public final int mode;
    public final MenuActivity activity;

    public MenuActionRunnable(MenuActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                activity.finish();
                // The exit follows finish so the whole process ends rather than just the activity;
                // nothing after it runs.
                System.exit(0);
                return;
            }
            case 1: {
                InitCallback onInitComplete = new InitCallback();
                AdsSettingsManager mobileAds = AdsSettingsManager.getInstance();
                // When initialization is already running or done, only the banner step below is scheduled
                initialization: {
                    // Under the state lock, the first caller claims the work by setting
                    // initializing and queuing its callback. A later caller either queues its
                    // callback or has reportInitialized called.
                    synchronized (mobileAds.lock) {
                        if (mobileAds.initializing) {
                            mobileAds.listeners.add(onInitComplete);
                            break initialization;
                        }
                        if (mobileAds.initialized) {
                            mobileAds.reportInitialized();
                            break initialization;
                        }
                        mobileAds.initializing = true;
                        mobileAds.listeners.add(onInitComplete);
                    }
                    // A second lock guards setting-manager setup, separate from the state flags
                    // above.
                    synchronized (mobileAds.settingManagerLock) {
                        try {
                            mobileAds.ensureSettingManager(activity);
                            mobileAds.settingManager.setInitializationListener(new zm(1, mobileAds));
                            mobileAds.settingManager.setAdapterFactory(new mb());
                            mobileAds.requestConfiguration.getClass();
                            mobileAds.requestConfiguration.getClass();
                        } catch (RemoteException e) {
                            AdsLogger.error("MobileAdsSettingManager initialization failed", e);
                        }
                        i8.a(activity);
                        // Two boolean values, each combined with the rb runtime flag, choose the
                        // background executor or the secondary executor. When neither holds,
                        // initialization runs on this thread.
                        if (((Boolean) J8.a.p()).booleanValue() && ((Boolean) AdsRuntime.instance.flags.get(i8.rb)).booleanValue()){
                            AdsLogger.info("Initializing on bg thread");
                            AdsExecutors.backgroundExecutor.execute(new AdsInitRunnable(mobileAds, 0));
                        } else if (((Boolean) J8.b.p()).booleanValue() && ((Boolean) AdsRuntime.instance.flags.get(i8.rb)).booleanValue()){
                            AdsExecutors.secondaryExecutor.execute(new AdsInitRunnable(mobileAds, 1));
                        } else {
                            AdsLogger.info("Initializing on calling thread");
                            mobileAds.initializeNow();
                        }
                        // These instances are not kept, so any effect comes from constructing
                        // them.
                        new AdsInitializer(activity);

                        new AdsInitializer(activity);

                        new AdsInitializer(activity);
                    }
                }
                // Banner and interstitial setup touch views, so that step is posted to the UI
                // thread. It is posted even when initialization was already running or done.
                activity.runOnUiThread(new MenuActionRunnable(activity, 2));
                return;
            }
            default: {
                s0.e_2 build = new s0.e_2(1);
                // One request object, stored on the activity, is shared by the interstitial load
                // and the banner load.
                activity.adRequest = new s0.f_2(build);
                // Cleared before each load starts; AdLoadCallback receives the load result.
                activity.adsEnabled = false;
                InterstitialLoader.load(activity, "ca-app-pub-0000000000000000/0000000000", activity.adRequest, new AdLoadCallback(activity));
                activity.adBanner = activity.findViewById(R.id.adBanner);
                try {
                    // An IllegalStateException from the banner load ends the task without further
                    // handling.
                    activity.adBanner.b(activity.adRequest);
                } catch (IllegalStateException e) {
                    return;
                }
            }
        }
    }
}
