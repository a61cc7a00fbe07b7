// Stand-in for the consent SDK's form request: loading the form always succeeds.
package consent;

import callbacks.ResultCallback;
import handlers.RequestTask;

public final class FormRequest {
    public final LoadedForm form;

    public FormRequest(LoadedForm form) {
        this.form = form;
    }

    public void load(RequestTask onLoaded, ResultCallback onError) {
        onLoaded.onSuccess(form);
    }
}
