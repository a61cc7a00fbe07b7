// Stand-in for the consent SDK's component graph: one per application, built on the consent
// state of g1.c_2, handing out its parts through providers.
package consent;

import android.content.Context;

import callbacks.ResultCallback;
import g1.c_2;

public final class AdsManager {
    private static AdsManager instance;

    public final c_2 loader;
    public final ResultCallback contextHolder;
    public final MobileAdsComponent consentInformationProvider, consentProvider, loaderProvider;
    public final MobileAdsComponent formLoaderProvider, factoryProvider;
    public final FormSettings formSettings = new FormSettings();

    private AdsManager(c_2 loader) {
        this.loader = loader;
        contextHolder = new ResultCallback(0, loader.context);
        consentInformationProvider = MobileAdsComponent.of(loader.n.a_4());
        consentProvider = consentInformationProvider;
        loaderProvider = MobileAdsComponent.of(loader);
        formLoaderProvider = MobileAdsComponent.of(new FormLoader(this));
        factoryProvider = formLoaderProvider;
    }

    public static synchronized AdsManager from(Context context) {
        c_2 loader = c_2.c(context);
        if (instance == null || instance.loader != loader) {
            instance = new AdsManager(loader);
        }
        return instance;
    }
}
