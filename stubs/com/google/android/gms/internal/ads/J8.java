// Stand-in for the ads SDK's boolean flags: a and b ask for initialisation on a background
// executor; both are off.
package com.google.android.gms.internal.ads;

public final class J8 {
    public static final J8 a = new J8(false), b = new J8(false);

    public final Boolean value;

    public J8(Boolean value) {
        this.value = value;
    }

    public Object p() {
        return value;
    }
}
