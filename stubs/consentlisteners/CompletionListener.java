// Stand-in for the consent SDK's listener of a dismissed consent form.
package consentlisteners;

public interface CompletionListener {
    void onComplete();
}
