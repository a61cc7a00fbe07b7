// Stand-in for the ads SDK's interstitial load callback.
package interstitial;

import com.google.android.gms.internal.ads.Ha;

public abstract class InterstitialLoadCallback {
    public abstract void onAdLoaded(Ha ad);

    public abstract void onAdFailedToLoad(int errorCode);
}
