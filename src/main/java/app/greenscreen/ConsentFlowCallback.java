/*
 * Reacts to the result of a consent-information update for the menu screen. Failure goes straight
 * to setting up the camera buttons. On success, a() on the consent information object decides
 * whether MenuLoadListener completes at once or a consent form is loaded. Loading takes providers
 * from the ads component, builds a chain of them and calls load with RequestTask as the success
 * path and ResultCallback as the error path. Both paths carry the same MenuLoadListener.
 */
package app.greenscreen;

import com.altario.learngreenscreen.MenuActivity;

import adsclient.ChainedTask;
import callbacks.ResultCallback;
import consent.AdsManager;
import consent.FormLoadException;
import consent.FormLoader;
import consent.FormRequest;
import consent.FormSettings;
import consent.LoadedForm;
import consent.MobileAdsComponent;
import consent.ThreadCheck;
import consentlisteners.InfoUpdateFailureListener;
import consentlisteners.InfoUpdateSuccessListener;
import g1.P_2;
import handlers.RequestTask;
import webview.provider.BoundaryProviderFactory;

public final class ConsentFlowCallback implements InfoUpdateFailureListener, InfoUpdateSuccessListener {
    public final MenuActivity activity;
    public ConsentFlowCallback(MenuActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onInfoUpdateFailure() {
        // A failed update still lets the menu continue to the camera buttons without showing any
        // form.
        activity.setupCameraButtons();
    }

    @Override
    public void onInfoUpdateSuccess() {
        MenuLoadListener listener = new MenuLoadListener(activity);
        // When a() on the consent information object returns true, the listener runs immediately
        // and no form is loaded.
        if (((P_2) ((MobileAdsComponent) AdsManager.from(activity).consentInformationProvider).get()).a()) {
            listener.onComplete();
            return;
        }

        FormLoader builder = (FormLoader) ((MobileAdsComponent) AdsManager.from(activity).formLoaderProvider).get();
        ThreadCheck.ensureMainThread();
        // Both callbacks are handed the same listener, so onComplete's logic is the continuation
        // whichever way loading ends.
        RequestTask successListener = new RequestTask(activity, listener, 14, false);
        ResultCallback errorListener = new ResultCallback(15, listener);
        builder.getClass();
        ThreadCheck.ensureMainThread();
        LoadedForm form = (LoadedForm) builder.formReference.get();
        // With no form available, the error callback gets a FormLoadException with code 3 in
        // converted form, and no load is attempted.
        if (form == null) {
            FormLoadException requestError = new FormLoadException("No available form can be built.", 3);
            errorListener.onFailure(requestError.toError());
            return;
        }

        ResultCallback componentHolder = (ResultCallback) builder.componentProvider.get();
        componentHolder.getClass();

        AdsManager component = (AdsManager) componentHolder.target;
        ResultCallback contextCallback = (ResultCallback) component.contextHolder;
        MobileAdsComponent contextProvider = MobileAdsComponent.of(new ResultCallback(16, contextCallback));
        ResultCallback resultCallback = new ResultCallback(17, form);
        BoundaryProviderFactory listener2 = new BoundaryProviderFactory(22);

        ResultCallback innerCallback = (ResultCallback) component.contextHolder;
        MobileAdsComponent consentProvider = (MobileAdsComponent) component.consentProvider;
        FormSettings builder2 = (FormSettings) component.formSettings;
        MobileAdsComponent factory = (MobileAdsComponent) component.factoryProvider;
        // listener3 is wrapped by resultCallback2, which listener4 takes, so these objects must be
        // built in this order, inner first.
        ChainedTask listener3 = new ChainedTask(innerCallback, contextProvider, consentProvider, builder2, listener2, factory, 4);
        RequestTask resultCallback2 = new RequestTask(contextProvider, listener3, 15, false);
        MobileAdsComponent consentProvider2 = (MobileAdsComponent) component.loaderProvider;
        ChainedTask listener4 = new ChainedTask(innerCallback, consentProvider2, contextProvider, factory, resultCallback, resultCallback2, 3);

        MobileAdsComponent consentProvider3 = MobileAdsComponent.of(listener4);
        BoundaryProviderFactory consentProvider4 = listener2;
        // listener2 starts with no delegate and receives one here. An existing delegate throws
        // IllegalStateException instead of being replaced.
        if (((MobileAdsComponent) consentProvider4.delegate) != null) {
            throw new IllegalStateException();
        }
        consentProvider4.delegate = consentProvider3;
        ((FormRequest) consentProvider4.get()).load(successListener, errorListener);
    }
}
