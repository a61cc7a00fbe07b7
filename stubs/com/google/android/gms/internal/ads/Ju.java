// Stand-in for the ads SDK's handler: a Handler on the given looper.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

public final class Ju extends Handler {
    public Ju(Looper looper, int kind) {
        super(looper);
    }
}
