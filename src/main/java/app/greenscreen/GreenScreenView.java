package app.greenscreen;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

import app.render.ShaderFilter;

// GLSurfaceView with an OpenGL ES 2.0 context whose frames are drawn by ColorPreviewRenderer.
public final class GreenScreenView extends GLSurfaceView {

    /**
     * True for the front layer's view, fixed at construction.
     */
    public final boolean frontFacing;

    public ShaderFilter filter;

    public final int[] textureIds = new int[1];

    public GreenScreenView(Context activity, boolean frontFacing) {
        super(activity);
        this.frontFacing = frontFacing;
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
