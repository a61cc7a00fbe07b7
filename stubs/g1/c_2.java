// Stand-in for the consent SDK's loader: one per application, holding the one in-memory consent
// state and the executor that its info updates run on.
package g1;

import android.content.Context;

import java.util.concurrent.Executor;

public final class c_2 {
    private static c_2 instance;

    public final Context context;
    public final K_2 n;
    public final Executor j = Runnable::run;

    private c_2(Context context) {
        this.context = context;
        this.n = new K_2(new P_2(this));
    }

    public static synchronized c_2 c(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new c_2(application);
        }
        return instance;
    }
}
