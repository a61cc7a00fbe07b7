// Stand-in for the ads SDK's initialisation listener that its setting manager is handed.
package com.google.android.gms.internal.ads;

import adsclient.AdsSettingsManager;

public final class zm {
    public zm(int kind, AdsSettingsManager manager) {
    }
}
