// Stand-in for the ads SDK's setting manager: takes the listener and factory it is handed.
package adsclient;

import com.google.android.gms.internal.ads.mb;
import com.google.android.gms.internal.ads.zm;

public final class SettingManager {
    public void setInitializationListener(zm listener) {
    }

    public void setAdapterFactory(mb factory) {
    }
}
