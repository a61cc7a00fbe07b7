// Stand-in for the consent SDK's consent information: the one in-memory consent state. It starts
// unknown (0); a shown consent form records it as obtained (3), and only then may ads be requested.
package g1;

import R0.i_2;

public final class P_2 {
    public final Object d = new Object();
    public final c_2 b;
    // an info update was requested, with these parameters
    public boolean f;
    public i_2 h;
    public int status;
    // Only a test's own call sets this, to make the info update fail.
    public boolean updateFails;

    public P_2(c_2 loader) {
        this.b = loader;
    }

    // Ads may be requested
    public boolean a() {
        return b() == 3;
    }

    // The consent status
    public int b() {
        synchronized (d) {
            return status;
        }
    }
}
