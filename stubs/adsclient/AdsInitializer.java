// Stand-in for one of the ads SDK's start-up helpers, made with the activity's context.
package adsclient;

import android.content.Context;

public final class AdsInitializer {
    public final Context context;

    public AdsInitializer(Context context) {
        this.context = context;
    }
}
