/*
 * Renders one GreenScreenView layer that shows a still image or a plain colour. Creating the
 * surface makes the view's ShaderFilter and uploads the side's bitmap once. Each frame then either
 * fills the screen with the back colour, or rebuilds the shader when AppState marks the layer
 * dirty, takes any pending key-colour sample for the front, and draws the texture through the
 * filter. The filter and texture id live on the view, so they are remade whenever the surface is.
 */
package app.greenscreen;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.render.ShaderFilter;

// Draws an image layer through the view's ShaderFilter, or the solid colour of a Color back layer.
public final class ColorPreviewRenderer implements GLSurfaceView.Renderer {

    public final GreenScreenView view;

    public ColorPreviewRenderer(GreenScreenView view) {
        this.view = view;
    }

    // makes the filter and uploads the side's image into a texture
    @Override
    public final void onSurfaceCreated(GL10 unused, EGLConfig eGLConfig) {
        view.filter = new ShaderFilter(view);
        GLES20.glGenTextures(1, view.textureIds, 0);
        // With no bitmap the texture id is still generated but left without an image, so drawing
        // shows nothing instead of failing.
        Bitmap bitmap = view.frontFacing ? AppState.leftBitmap : AppState.rightBitmap;
        if (bitmap != null) {
            // linear filtering, both axes clamped to the edge
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, view.textureIds[0]);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 unused, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public final void onDrawFrame(GL10 unused) {
        int layer = view.frontFacing ? 0 : 1;
        // A Color back draws no texture and clears straight to the layer's colour; for example,
        // red 200 clears to 200/255, about 0.78.
        if (layer == 1 && AppState.rightSource.equals("Color")) {
            GLES20.glClearColor(AppState.red[1] / 255.0f, AppState.green[1] / 255.0f, AppState.blue[1] / 255.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            return;
        }
        // Only the selected layer rebuilds, once per change.
        if (AppState.selectedLayer == layer && AppState.layerDirty[layer]) {
            AppState.layerDirty[layer] = false;
            view.filter.buildProgram(false);
        }
        if (layer == 0 && AppState.selectedLayer == 0 && AppState.tapConfirmed) {
            // one confirmed tap takes one sample of the unfiltered image
            AppState.tapConfirmed = false;
            // The unfiltered program must draw first, so that sampleKeyColor picks up the image's
            // own colour rather than pixels that are already keyed.
            view.filter.buildProgram(true);
            ShaderFilter.drawTexture(view.filter, view.textureIds[0]);
            VideoRenderer.sampleKeyColor();
            // The keyed program is restored before the final draw, so the visible frame is already
            // keyed with the new colour.
            view.filter.buildProgram(false);
        }
        ShaderFilter.drawTexture(view.filter, view.textureIds[0]);
    }
}
