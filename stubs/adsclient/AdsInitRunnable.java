// Stand-in for the ads SDK's initialisation task for an executor.
package adsclient;

public final class AdsInitRunnable implements Runnable {
    public final AdsSettingsManager manager;

    public AdsInitRunnable(AdsSettingsManager manager, int kind) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.initializeNow();
    }
}
