// Stand-in for a shrunk insets-type constant: the system bars.
package F;

import android.view.WindowInsets;

public final class y_2 {
    public static final int a = WindowInsets.Type.systemBars();
}
