// Stand-in for the ads SDK's initialiser: initialisation completes at once and tells its listeners.
package adsclient;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

public final class AdsSettingsManager {
    private static final AdsSettingsManager instance = new AdsSettingsManager();

    public final Object lock = new Object(), settingManagerLock = new Object();
    public boolean initializing, initialized;
    public final List<OnInitializationCompleteListener> listeners = new ArrayList<>();
    public SettingManager settingManager;
    public final Object requestConfiguration = new Object();

    public static AdsSettingsManager getInstance() {
        return instance;
    }

    public void ensureSettingManager(Context context) throws RemoteException {
        if (settingManager == null) {
            settingManager = new SettingManager();
        }
    }

    /**
     * Completes initialisation at once and tells the listeners on the calling thread, unlike the
     * ads SDK, whose initialisation finishes later, after its adapters have started.
     */
    public void initializeNow() {
        synchronized (lock) {
            initializing = false;
            initialized = true;
            reportInitialized();
        }
    }

    // tells each waiting listener once
    public void reportInitialized() {
        synchronized (lock) {
            for (OnInitializationCompleteListener listener : listeners) {
                listener.onInitializationComplete();
            }
            listeners.clear();
        }
    }
}
