// Stand-in for the consent SDK's info update: it reports to the main thread, where it fails only
// when a test asked for it, and otherwise makes the consent form available.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import R0.i_2;
import consent.AdsManager;
import consent.FormLoader;
import consent.LoadedForm;
import consentlisteners.InfoUpdateFailureListener;
import consentlisteners.InfoUpdateSuccessListener;
import g1.P_2;
import g1.c_2;

public final class Ve implements Runnable {
    public final c_2 loader;
    public final Activity activity;
    public final i_2 params;
    public final InfoUpdateSuccessListener success;
    public final InfoUpdateFailureListener failure;

    public Ve(c_2 loader, Activity activity, i_2 params, InfoUpdateSuccessListener success, InfoUpdateFailureListener failure) {
        this.loader = loader;
        this.activity = activity;
        this.params = params;
        this.success = success;
        this.failure = failure;
    }

    @Override
    public void run() {
        // Reads the in-memory consent state without any network request and never uses params,
        // unlike the consent SDK, which sends the request parameters to its server to update the
        // consent information.
        final P_2 information = loader.n.a_4();
        final FormLoader formLoader = (FormLoader) AdsManager.from(activity).formLoaderProvider.get();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (information.updateFails) {
                    failure.onInfoUpdateFailure();
                    return;
                }
                formLoader.formReference.set(new LoadedForm(information));
                success.onInfoUpdateSuccess();
            }
        });
    }
}
