// Stand-in for the ads SDK's interstitial loader: no ad is served here, so every request gets the
// failure callback with code 3 (no fill).
package interstitial;

import android.content.Context;

import s0.f_2;

public final class InterstitialLoader {
    public static void load(Context context, String adUnitId, f_2 request, InterstitialLoadCallback callback) {
        // Fails at once on the calling thread, whereas the real SDK calls back only after its ad
        // request completes.
        callback.onAdFailedToLoad(3);
    }
}
