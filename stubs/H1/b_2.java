// Stand-in for a shrunk WebView-compat helper: makes a proxy of a boundary interface.
package H1;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public final class b_2 {
    public static <T> T c(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(b_2.class.getClassLoader(), new Class<?>[] {type}, handler));
    }
}
