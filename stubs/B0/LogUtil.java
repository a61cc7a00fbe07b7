// Stand-in for a shrunk logging helper of an outside library: writes to the platform log.
package B0;

import android.util.Log;

public final class LogUtil {
    public static void log(String message) {
        Log.d("LooperProvider", message);
    }
}
