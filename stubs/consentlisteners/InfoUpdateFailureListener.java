// Stand-in for the consent SDK's listener of a failed info update.
package consentlisteners;

public interface InfoUpdateFailureListener {
    void onInfoUpdateFailure();
}
