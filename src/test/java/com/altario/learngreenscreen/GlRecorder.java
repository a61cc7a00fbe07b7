/*
 * A Robolectric shadow that replaces three GLES20 calls so renderer tests can check what reached
 * GL. Shader sources are collected in order, each clear colour overwrites the last, and pixel
 * reads fill the buffer with one chosen RGBA colour. All state is static and outlives a test, and
 * the test class clears only the sources between tests.
 */
package com.altario.learngreenscreen;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/**
 * GLES20 for tests: keeps the shader sources the renderers hand over, the last clear colour, and
 * answers a pixel read with one colour.
 */
@Implements(GLES20.class)
public class GlRecorder extends ShadowGLES20 {
    static final List<String> sources = new ArrayList<>();
    static final float[] clearColor = new float[4];
    /**
     * Opaque black by default. A test may set a different four-byte colour, and later tests then
     * keep it.
     */
    static byte[] pixel = {0, 0, 0, (byte) 255};

    @Implementation
    protected static void glShaderSource(int shader, String source) {
        sources.add(source);
    }

    @Implementation
    protected static void glClearColor(float red, float green, float blue, float alpha) {
        clearColor[0] = red;
        clearColor[1] = green;
        clearColor[2] = blue;
        clearColor[3] = alpha;
    }

    @Implementation
    protected static void glReadPixels(int x, int y, int width, int height, int format, int type, Buffer pixels) {
        // Assumes a ByteBuffer with room for width times height pixels; each put advances its
        // position by four bytes.
        for (int i = 0; i < width * height; i++) {
            ((ByteBuffer) pixels).put(pixel);
        }
    }

    // the fragment shader built last
    static String fragment() {
        // Throws if no shader source has been recorded yet.
        return sources.get(sources.size() - 1);
    }
}
