// Stand-in for the ads SDK's runtime: the values of its flags.
package adsclient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdsRuntime {
    public static final AdsRuntime instance = new AdsRuntime();

    public final Map<String, Object> flags = new ConcurrentHashMap<>();
}
