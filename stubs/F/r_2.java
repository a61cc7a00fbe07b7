// Stand-in for a shrunk view-compat helper: hands the insets listener on to the platform.
package F;

import android.view.View;

public final class r_2 {
    public static void u(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }
}
