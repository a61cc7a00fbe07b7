// Stand-in for the consent SDK's form-loaded callback: shows the loaded form in the owner activity
// and reports its dismissal to the listener.
package handlers;

import android.app.Activity;

import consent.LoadedForm;
import consentlisteners.CompletionListener;

public final class RequestTask {
    public final Object owner, listener;

    public RequestTask(Object owner, Object listener, int kind, boolean repeat) {
        this.owner = owner;
        this.listener = listener;
    }

    public void onSuccess(LoadedForm form) {
        form.show((Activity) owner, (CompletionListener) listener);
    }
}
