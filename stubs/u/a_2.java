// Stand-in for a shrunk activity-compat helper: hands the permission request on to the platform.
package u;

import android.app.Activity;

public final class a_2 {
    public static void b(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
