/*
 * Writes the result of an interstitial load into two fields of the given MenuActivity, so
 * interstitialAd and adsEnabled always change together: a loaded ad is stored with ads on, and a
 * failed load leaves no ad with ads off.
 */
package app.greenscreen;

import com.altario.learngreenscreen.MenuActivity;
import com.google.android.gms.internal.ads.Ha;

import interstitial.InterstitialLoadCallback;

// Keeps the loaded interstitial in the menu, or clears it when none loads.
public final class AdLoadCallback extends InterstitialLoadCallback {
    public final MenuActivity activity;
    public AdLoadCallback(MenuActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onAdLoaded(Ha ad) {
        activity.interstitialAd = ad;
        activity.adsEnabled = true;
    }
    @Override
    public final void onAdFailedToLoad(int errorCode) {
        activity.interstitialAd = null;
        activity.adsEnabled = false;
    }
}
