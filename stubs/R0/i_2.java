// Stand-in for the consent SDK's request parameters.
package R0;

public final class i_2 {
    public final int redirectId;

    public i_2(int redirectId) {
        this.redirectId = redirectId;
    }
}
