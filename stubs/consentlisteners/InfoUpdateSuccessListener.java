// Stand-in for the consent SDK's listener of a successful info update.
package consentlisteners;

public interface InfoUpdateSuccessListener {
    void onInfoUpdateSuccess();
}
