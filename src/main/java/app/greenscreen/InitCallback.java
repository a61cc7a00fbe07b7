/*
 * The completion callback has an empty body, so finishing ad initialisation changes no state.
 */
package app.greenscreen;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

// Told when the ads SDK has initialised; the menu loads its ads afterwards either way.
public final class InitCallback implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete() {
    }
}
