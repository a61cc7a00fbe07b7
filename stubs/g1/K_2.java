// Stand-in for the consent SDK's provider of its consent information.
package g1;

public final class K_2 {
    public final P_2 information;

    public K_2(P_2 information) {
        this.information = information;
    }

    public P_2 a_4() {
        return information;
    }
}
