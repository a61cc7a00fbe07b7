// Stand-in for the consent SDK's factory of form requests: builds one for the form held by its
// fifth part.
package adsclient;

import callbacks.ResultCallback;
import consent.FormRequest;
import consent.LoadedForm;

public final class ChainedTask {
    public final Object fifth;

    public ChainedTask(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, int kind) {
        this.fifth = fifth;
    }

    public FormRequest get() {
        return new FormRequest((LoadedForm) ((ResultCallback) fifth).target);
    }
}
