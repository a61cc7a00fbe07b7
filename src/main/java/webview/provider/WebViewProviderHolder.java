/*
 * Builds the single shared WebViewProviderFactory once, when the class is first initialized. The
 * invocation handler from a_2.c() is wrapped in a dynamic proxy implementing
 * WebViewProviderFactoryBoundaryInterface, which is passed with the value 13 to
 * BoundaryProviderFactory. A ClassNotFoundException selects FallbackProviderFactory instead. The
 * other reflection failures are rethrown as RuntimeException, which makes class initialization
 * fail.
 */
package webview.provider;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

import Z0.a_2;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

public abstract class WebViewProviderHolder {
    public static final WebViewProviderFactory provider;

    static
    {
        WebViewProviderFactory factory;
        try {
            InvocationHandler h = a_2.c();
            factory = new BoundaryProviderFactory(13,
                    (WebViewProviderFactoryBoundaryInterface) Proxy.newProxyInstance(WebViewProviderHolder.class.getClassLoader(),
                            new Class<?>[] {WebViewProviderFactoryBoundaryInterface.class}, h));
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (ClassNotFoundException e) {
            // No WebView provider with the boundary interfaces is installed
            factory = new FallbackProviderFactory();
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
        provider = factory;
    }
}
