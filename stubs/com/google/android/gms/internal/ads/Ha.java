// Stand-in for the ads SDK's interstitial ad; none is ever served here.
package com.google.android.gms.internal.ads;

public final class Ha {
}
