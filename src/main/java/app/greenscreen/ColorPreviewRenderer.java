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
        Bitmap bitmap = view.frontFacing ? AppState.leftBitmap : AppState.rightBitmap;
        if (bitmap != null) {
            // 3553 is GL_TEXTURE_2D; 10241 and 10240 are the min and mag filters, 9729 GL_LINEAR,
            // and 10242, 10243 and 33071 clamp both axes to the edge.
            GLES20.glBindTexture(3553, view.textureIds[0]);
            GLES20.glTexParameteri(3553, 10241, 9729);
            GLES20.glTexParameteri(3553, 10240, 9729);
            GLES20.glTexParameteri(3553, 10242, 33071);
            GLES20.glTexParameteri(3553, 10243, 33071);
            GLUtils.texImage2D(3553, 0, bitmap, 0);
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 unused, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public final void onDrawFrame(GL10 unused) {
        int layer = view.frontFacing ? 0 : 1;
        if (layer == 1 && AppState.rightSource.equals("Color")) {
            GLES20.glClearColor(AppState.red[1] / 255.0f, AppState.green[1] / 255.0f, AppState.blue[1] / 255.0f, 1.0f);
            GLES20.glClear(16384);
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
            view.filter.buildProgram(true);
            ShaderFilter.drawTexture(view.filter, view.textureIds[0]);
            VideoRenderer.sampleKeyColor();
            view.filter.buildProgram(false);
        }
        ShaderFilter.drawTexture(view.filter, view.textureIds[0]);
    }
}
