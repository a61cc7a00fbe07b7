// Stand-in for the ads SDK's flag registry: a(context) sets the flags' defaults.
package com.google.android.gms.internal.ads;

import android.content.Context;

import adsclient.AdsRuntime;

public final class i8 {
    // initialise away from the calling thread
    public static final String rb = "init_in_background";

    public static void a(Context context) {
        AdsRuntime.instance.flags.putIfAbsent(rb, Boolean.FALSE);
    }
}
