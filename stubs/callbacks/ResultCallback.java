// Stand-in for the consent SDK's small holders and callbacks: each holds its target; a failure
// reported to one (kind 15) reaches its listener as a dismissal.
package callbacks;

import consentlisteners.CompletionListener;

public final class ResultCallback {
    public final Object target;

    public ResultCallback(int kind, Object target) {
        this.target = target;
    }

    public void onFailure(String error) {
        ((CompletionListener) target).onComplete();
    }
}
