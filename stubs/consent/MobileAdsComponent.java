// Stand-in for the consent SDK's provider: hands out its value, or what a ChainedTask builds.
package consent;

import adsclient.ChainedTask;

public final class MobileAdsComponent {
    public final Object value;

    private MobileAdsComponent(Object value) {
        this.value = value;
    }

    public static MobileAdsComponent of(Object value) {
        return new MobileAdsComponent(value);
    }

    public Object get() {
        return value instanceof ChainedTask ? ((ChainedTask) value).get() : value;
    }
}
