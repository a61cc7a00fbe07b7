// Stand-in for a shrunk WebView-compat helper: looks the installed WebView provider's glue up by
// reflection. Where no provider with the glue is installed, the look-up throws
// ClassNotFoundException.
package Z0;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;

public final class a_2 {
    public static InvocationHandler c()
            throws IllegalAccessException, InvocationTargetException, ClassNotFoundException, NoSuchMethodException {
        Class<?> glue = Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil");
        return (InvocationHandler) glue.getDeclaredMethod("createWebViewProviderFactory").invoke(null);
    }
}
