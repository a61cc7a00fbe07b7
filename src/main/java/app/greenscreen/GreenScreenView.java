package app.greenscreen;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

import app.render.ShaderFilter;

// GLSurfaceView with an OpenGL ES 2.0 context whose frames are drawn by ColorPreviewRenderer.
public final class GreenScreenView extends GLSurfaceView {

    /**
     * Fixed at construction from the asCamera argument.
     */
    public final boolean cameraMode;

    public ShaderFilter listener;

    public final int[] scratchInts = new int[1];

    public GreenScreenView(Context activity, boolean asCamera) {
        super(activity);
        cameraMode = asCamera;
        // EGL ES 2.0 with an RGBA surface
        setEGLContextClientVersion(2);
        getHolder().setFormat(PixelFormat.RGBA_8888);
        // RGBA with 8 bits per channel, a 16-bit depth buffer and no stencil; the alpha channel
        // lets the renderer's transparent pixels show through.
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        // frames are drawn only when a render is requested
        setRenderer(new ColorPreviewRenderer(this));
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }
}
