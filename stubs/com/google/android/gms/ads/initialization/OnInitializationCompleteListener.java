// Stand-in for the ads SDK's listener of a finished initialisation.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    /**
     * Takes no InitializationStatus, unlike the SDK's callback.
     */
    void onInitializationComplete();
}
