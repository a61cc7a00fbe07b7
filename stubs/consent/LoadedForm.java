// Stand-in for the consent SDK's consent form. There is no UI here: showing it records consent as
// obtained and reports the form dismissed.
package consent;

import android.app.Activity;

import consentlisteners.CompletionListener;
import g1.P_2;

public final class LoadedForm {
    public final P_2 information;

    public LoadedForm(P_2 information) {
        this.information = information;
    }

    public void show(Activity activity, CompletionListener onDismissed) {
        synchronized (information.d) {
            information.status = 3;
        }
        onDismissed.onComplete();
    }
}
