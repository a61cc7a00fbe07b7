// Stand-in for the ads SDK's setting manager: keeps the listener and factory it is handed.
package adsclient;

import com.google.android.gms.internal.ads.mb;
import com.google.android.gms.internal.ads.zm;

public final class SettingManager {
    public zm initializationListener;
    public mb adapterFactory;

    public void setInitializationListener(zm listener) {
        initializationListener = listener;
    }

    public void setAdapterFactory(mb factory) {
        adapterFactory = factory;
    }
}
