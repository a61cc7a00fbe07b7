// Stand-in for the consent SDK's form loader: holds the form that an info update made available.
package consent;

import java.util.concurrent.atomic.AtomicReference;

import callbacks.ResultCallback;

public final class FormLoader {
    public final AtomicReference<LoadedForm> formReference = new AtomicReference<>();
    public final MobileAdsComponent componentProvider;

    public FormLoader(AdsManager manager) {
        componentProvider = MobileAdsComponent.of(new ResultCallback(0, manager));
    }
}
