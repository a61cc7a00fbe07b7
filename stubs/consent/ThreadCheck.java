// Stand-in for the consent SDK's thread check.
package consent;

import android.os.Looper;

public final class ThreadCheck {
    public static void ensureMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main thread.");
        }
    }
}
