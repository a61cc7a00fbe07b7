/*
 * Unit tests that build app classes directly under Robolectric, with no activity around them, and
 * check one behaviour each. ShaderFilter is built three ways. With a code, message, domain and
 * cause it serialises its cause chain. With no arguments it hands out one background looper. Given
 * a view, it lifts that view out of its parent. The other tests cover OverlayView's touch
 * forwarding, BinderProxy against a local Binder subclass, and the fallback held by
 * WebViewProviderHolder.
 */
package com.altario.learngreenscreen;

import static org.junit.Assert.*;

import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.sf;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.render.OverlayException;
import app.render.OverlayView;
import app.render.ShaderFilter;
import binder.support.BinderProxy;
import binder.support.BinderStub;
import webview.provider.FallbackProviderFactory;
import webview.provider.WebViewProviderHolder;
import y0.ErrorInfo;

@RunWith(RobolectricTestRunner.class)
public class PartsWithoutCallersTest {

    @Test
    public void errorInfoDescribesItsWholeCauseChainButKeepsOneLevel() throws Exception {
        // A three-level chain, 3 then 2 then 1, ending in a null cause.
        ShaderFilter error = new ShaderFilter(3, "No fill", "ads", new ShaderFilter(2, "Timeout", "net", new ShaderFilter(1, "Reset", "io", null)));
        JSONObject json = error.toJson();
        assertEquals(3, json.getInt("Code"));
        assertEquals("No fill", json.getString("Message"));
        assertEquals("ads", json.getString("Domain"));
        // The JSON nests every level. Level 1 has no cause, and its Cause reads back as the string
        // "null".
        JSONObject deepest = json.getJSONObject("Cause").getJSONObject("Cause");
        assertEquals("Reset", deepest.getString("Message"));
        assertEquals("null", deepest.getString("Cause"));
        // toString returns the same JSON indented by 2 spaces.
        assertEquals(json.toString(2), error.toString());

        // toErrorInfo copies only one level: info.cause holds the level-2 error, but that cause's
        // own cause is null even though level 1 exists.
        ErrorInfo info = error.toErrorInfo();
        assertEquals(3, info.code);
        assertEquals("Timeout", info.cause.message);
        assertEquals("net", info.cause.domain);
        assertNull(info.cause.cause);
        assertNull(new ShaderFilter(4, "m", "d", null).toErrorInfo().cause);
    }

    @Test
    public void theLooperProviderStartsOneThreadForAllCallers() {
        // The no-argument constructor is the one whose getLooper2 is under test.
        ShaderFilter provider = new ShaderFilter();
        Looper first = provider.getLooper2();
        // Repeated calls return the same looper, which runs on a live thread of its own rather
        // than the main one, and code reads 2 afterwards.
        assertSame(first, provider.getLooper2());
        assertNotSame(Looper.getMainLooper(), first);
        assertTrue(first.getThread().isAlive());
        assertEquals(2, provider.code);
    }

    @Test
    public void theOverlayTakesTheWebViewOutOfItsParent() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        sf webView = new sf(RuntimeEnvironment.getApplication());
        parent.addView(new View(RuntimeEnvironment.getApplication()));
        // The webView is added at index 1 behind a plain view, and its layout params are captured
        // before the move to compare with what the overlay keeps.
        parent.addView(webView);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webView.getLayoutParams();
        try {
            ShaderFilter overlay = new ShaderFilter(webView);
            // The overlay keeps the old parent in texCoords and the original params in buffer, and
            // code reads 1.
            assertSame(parent, overlay.texCoords);
            assertEquals(1, overlay.code);
            assertSame(params, overlay.buffer);
        } catch (OverlayException e) {
            fail(e.getMessage());
        }
        // The view is detached, its sibling stays, and inOverlay is set.
        assertNull(webView.getParent());
        assertEquals(1, parent.getChildCount());
        assertTrue(webView.inOverlay);

        // A second overlay of the same view fails because the view now has no parent.
        OverlayException thrown = assertThrows(OverlayException.class, () -> new ShaderFilter(webView));
        assertEquals("Could not get the parent of the WebView for an overlay.", thrown.getMessage());
    }

    @Test
    public void theOverlayViewHandsTouchesOnUnlessBlocked() {
        OverlayView view = new OverlayView(RuntimeEnvironment.getApplication(), "key", "not allowed", "impressions");
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 6, 0);
        // While blocked, dispatchTouchEvent forwards nothing, so overlay.lastTouch stays null.
        view.blocked = true;
        view.dispatchTouchEvent(down);
        assertNull(view.overlay.lastTouch);
        view.blocked = false;
        view.dispatchTouchEvent(down);
        // Unblocked, the event reaches the overlay, and its y of 6 is kept.
        assertEquals(6f, view.overlay.lastTouch.getY(), 0f);
    }

    // A local binder that answers code 1 with the number it was sent, doubled, and fails code 2
    static final class Doubler extends BinderStub {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            if (code == 2) {
                reply.writeException(new IllegalStateException("refused"));
                return true;
            }
            int value = data.readInt();
            reply.writeNoException();
            reply.writeInt(value * 2);
            return true;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    @Test
    public void aBinderProxyReturnsTheReplyAndRethrowsWhatTheOtherSideWrote() throws RemoteException {
        BinderProxy proxy = new BinderProxy(new Doubler());
        Parcel data = Parcel.obtain();
        data.writeInt(21);
        // The reply comes back past the exception header, so its first readInt yields 21 doubled,
        // 42.
        Parcel reply = proxy.transact(data, 1);
        assertEquals(42, reply.readInt());
        reply.recycle();
        // The exception the binder wrote is rethrown on the calling side with its type and
        // message.
        IllegalStateException refused = assertThrows(IllegalStateException.class, () -> proxy.transact(Parcel.obtain(), 2));
        assertEquals("refused", refused.getMessage());
    }

    @Test
    public void withoutAWebViewProviderTheFallbackSupportsNothing() {
        // In this test environment the holder holds a FallbackProviderFactory, whose feature list
        // is empty.
        assertTrue(WebViewProviderHolder.provider instanceof FallbackProviderFactory);
        assertEquals(0, WebViewProviderHolder.provider.getSupportedFeatures().length);
    }
}
