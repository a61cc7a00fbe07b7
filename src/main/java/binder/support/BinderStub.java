/*
 * Abstract Binder base implementing RemoteInterface and IInterface, with DEFAULT_CODE set to zero
 * by a static initializer.
 */
package binder.support;

import android.os.Binder;
import android.os.IInterface;

public abstract class BinderStub extends Binder implements RemoteInterface, IInterface {

    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
    }

}
