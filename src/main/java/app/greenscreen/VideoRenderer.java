/*
 * Renders one layer's video or camera frames on the GL thread. onSurfaceCreated makes an external
 * OES texture wrapped in a SurfaceTexture and attaches a media player or the camera to it;
 * onFrameAvailable asks for a redraw, and onDrawFrame latches the newest frame and draws it
 * through the current program. buildProgram generates the fragment shader as text from AppState
 * and rebuilds it only when the selected layer is this view's layer and is marked dirty. For the
 * front layer, a confirmed tap triggers a raw redraw, a 2x2 pixel read by sampleKeyColor into
 * AppState's key slots, and a rebuild with the keyed shader.
 */
package app.greenscreen;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

// Draws a looping video or the camera preview through an external OES texture onto a full-screen
// quad and applies the selected layer's color settings and, for the front layer, the chroma key
// in the shader.
public final class VideoRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {

    // view that holds the media player and is redrawn on new frames
    public final CameraSurfaceView view;

    /**
     * Name of the external OES texture made in onSurfaceCreated; drawFrame binds it to unit 0.
     */
    public int textureId;

    /**
     * Receives the frames of the player or camera; onFrameAvailable and the update block in
     * onDrawFrame both lock on this renderer, so the two never overlap.
     */
    public SurfaceTexture surfaceTexture;

    // quad corners drawn as a triangle strip
    public final FloatBuffer vertexBuffer;
    // texture coordinates of the quad corners
    public final FloatBuffer texCoordBuffer;

    /**
     * Texture transform read from the SurfaceTexture on every frame; it is identity until the
     * first update.
     */
    public final float[] stMatrix;
    /**
     * Reset to identity on every draw, so the quad always fills the full clip-space square.
     */
    public final float[] mvpMatrix;
    public final float[] projMatrix;
    /**
     * 0 when the last build failed; buildProgram deletes the previous value before replacing it.
     */
    public int program;

    /**
     * Read again after each successful build; buildProgram throws if any of them is missing.
     */
    public int positionLoc;
    public int texCoordLoc;
    public int mvpMatrixLoc;
    public int stMatrixLoc;

    // 48 = 4 corners * 3 coords * 4 bytes per float
    // 32 = 4 corners * 2 coords * 4 bytes per float
    public VideoRenderer(CameraSurfaceView activity) {
        view = activity;
        stMatrix = new float[16];
        mvpMatrix = new float[16];
        projMatrix = new float[16];
        // Corners in strip order bottom-left, bottom-right, top-left, top-right, covering clip
        // space from -1 to 1; position(0) rewinds after put so GL reads from the start.
        vertexBuffer = ByteBuffer.allocateDirect(12 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(new float[]{-1.0F, -1.0F, 0.0F, 1.0F, -1.0F, 0.0F, -1.0F, 1.0F, 0.0F, 1.0F, 1.0F, 0.0F}).position(0);
        // allocate buffer in native byte order
        texCoordBuffer = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Texture corners in the same order as the vertices, so 0..1 spans the whole quad before
        // stMatrix is applied.
        texCoordBuffer.put(new float[]{0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F}).position(0);
        Matrix.setIdentityM(stMatrix, 0);
    }

    /**
     * Returns the shader name, or 0 when creation or compilation fails; a failed shader is
     * deleted, so only a compiled name leaves here.
     */
    public static int compileShader(String shaderCode, int type) {
        int shader = GLES20.glCreateShader(type);
        if (shader != 0) {
            GLES20.glShaderSource(shader, shaderCode);
            GLES20.glCompileShader(shader);
            int[] status = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
            if (status[0] == 0) {
                GLES20.glDeleteShader(shader);
                shader = 0;
            }
        }
        return shader;
    }

    // draws the current video frame with the current program
    public final void drawFrame() {
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        GLES20.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        // load program
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GL10.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        // vertex positions
        vertexBuffer.position(0);
        // A stride of 12 is 3 floats of 4 bytes; the texture stride of 8 below is 2 floats.
        GLES20.glVertexAttribPointer(positionLoc, 3, GLES20.GL_FLOAT, false, 12, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionLoc);
        // same for texture
        texCoordBuffer.position(0);
        GLES20.glVertexAttribPointer(texCoordLoc, 2, GLES20.GL_FLOAT, false, 8, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(texCoordLoc);
        // identity model-view-projection matrix
        Matrix.setIdentityM(mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(mvpMatrixLoc, 1, false, mvpMatrix, 0);
        // texture transform of the current frame
        GLES20.glUniformMatrix4fv(stMatrixLoc, 1, false, stMatrix, 0);
        // The four strip vertices form two triangles that fill the viewport.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    // Builds the program: a pass-through shader when nullProgram is set, otherwise one that
    // applies the selected layer's settings and, for the front layer, the mask and key colors.
    public final void buildProgram(boolean nullProgram) {
        String fragmentShader;
        boolean front = this.view.frontFacing;
        // The old program is deleted first; GL ignores deleting name 0, so a first call or a
        // previously failed build needs no check.
        GLES20.glDeleteProgram(program);
        int newProgram = 0;
        if (!nullProgram) {
            int[] contrastValues = AppState.contrast;
            // contrast around mid grey
            float contrastFactor = (contrastValues[AppState.selectedLayer] / 200.0F) + 0.5F;
            int[] saturationValues = AppState.saturation;
            // share of grey mixed in to lower the saturation
            float darkBrightValue = 1.0F - (saturationValues[AppState.selectedLayer] / 100.0F);
            int[] brightnessValues = AppState.brightness;
            // output brightness, kept between 0.05 and 2
            float f = brightnessValues[AppState.selectedLayer] / 100.0F;
            // Brightness 100 gives 1.0; 0 is raised to 0.05 and 300 is lowered to 2.
            float normalBrightness = f >= 0.05F ? f : 0.05F;
            if (normalBrightness > 2.0F) {
                normalBrightness = 2.0F;
            }
            String color;
            // Only the front view with layer 0 selected gets the mask and key test; in every other
            // case the texture is sampled with no condition.
            if (front && AppState.selectedLayer == 0) {
                // the front layer keeps only pixels inside the mask that match none of the key colors
                boolean rectMask = AppState.maskShape == 2;
                // maskShape 2 is a rectangle and 1 an ellipse; any other value adds no mask
                // clause. Each mask clause ends in " && ", so the key-color part that follows has
                // to complete the condition.
                color = "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nvarying vec2 vTextureCoord;\nuniform samplerExternalOES sTexture;\nvoid main() {\n    vec4 color = texture2D(sTexture, vTextureCoord);if ( ";
                if (rectMask) {
                    // The rectangle is inset by the end-point values on both sides, e.g. an X of
                    // 0.1 keeps 0.1 < x < 0.9.
                    color = "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nvarying vec2 vTextureCoord;\nuniform samplerExternalOES sTexture;\nvoid main() {\n    vec4 color = texture2D(sTexture, vTextureCoord);if ( (vTextureCoord.x > " + AppState.rectangleEndPointX + " && vTextureCoord.x < 1.0 - " + AppState.rectangleEndPointX + ") && (vTextureCoord.y > " + AppState.rectangleEndPointY + " && vTextureCoord.y < 1.0 - " + AppState.rectangleEndPointY + ") && ";
                }

                if (AppState.maskShape == 1) {
                    if (AppState.maskAspect >= 1.0F) {
                        // This is a circle of radius 0.5 around the centre with x stretched: a
                        // maskAspect of 2 doubles the x offset, so the ellipse spans x from 0.25
                        // to 0.75.
                        color = String.valueOf(color.concat("(  (     pow((vTextureCoord.x - 0.5) * ")).concat(String.valueOf(AppState.maskAspect)).concat(" , 2.0) +      pow(vTextureCoord.y - 0.5 , 2.0)   ) <= 0.25) && ");

                    } else {
                       // Dividing by an aspect below 1 also enlarges the x offset, e.g. 0.5
                       // doubles it.
                       color = String.valueOf(color.concat("(  (     pow((vTextureCoord.x - 0.5) / ")).concat(String.valueOf(AppState.maskAspect)).concat(" , 2.0) +      pow(vTextureCoord.y - 0.5 , 2.0)   ) <= 0.25) && ");
                    }
                }
                int i = 0;
                if (AppState.keyColorCount > 0) {
                    while (i < AppState.keyColorCount) {
                        float[] keyRed = AppState.sampleRed;
                        float red = keyRed[i];
                        float[] keyGreen = AppState.sampleGreen;
                        float green = keyGreen[i];
                        float[] keyBlue = AppState.sampleBlue;
                        float blue = keyBlue[i];
                        // an unset key color ends the list
                        if (red == 100.0F && green == 100.0F && blue == 100.0F) {
                            // sampleKeyColor writes at most 255/256 per channel, so the 100 test
                            // never matches a sampled slot. From the second key on, the " && "
                            // left after the previous key is cut so the condition stays complete.
                            if (i > 0) {
                                color = color.substring(0, color.lastIndexOf(" && "));
                            } else {
                                // An unset first slot closes the condition with an always-true
                                // test, leaving only the mask to decide.
                                color = String.valueOf(color.concat("0==0"));
                            }
                            break;
                        } else {
                            // The three parentheses opened here and in the next line are closed by
                            // the ")))" appended after the order test.
                            color = String.valueOf(color.concat("("));
                            // A key rejects a pixel only if all three channels are within
                            // colorPickingSpan and the pixel also keeps the key's channel order.
                            color = color.concat("(!(abs(color.r - " + AppState.sampleRed[i] + ") < " + AppState.colorPickingSpan + " && abs(color.g - " + AppState.sampleGreen[i] + ") < " + AppState.colorPickingSpan + " && abs(color.b - " + AppState.sampleBlue[i] + ") < " + AppState.colorPickingSpan + " && ");

                            String format = AppState.keyChannelOrder[i];
                            // The labels match those set when sampling in onDrawFrame, e.g. "123"
                            // means r >= g >= b. colorPickingTopSpan gives slack.
                            switch (format) {
                                // the pixel must also keep the key color's channel order
                                case "123":
                                    // With a top span of 0.05, r 0.30 and g 0.33 still count as r
                                    // >= g, since 0.30 >= 0.28.
                                    color = color.concat("(color.r >= color.g - " + AppState.colorPickingTopSpan + " && color.g >= color.b - " + AppState.colorPickingTopSpan + ")");
                                    break;
                                case "132":
                                    color = color.concat("(color.r >= color.b - " + AppState.colorPickingTopSpan + " && color.b >= color.g - " + AppState.colorPickingTopSpan + ")");
                                    break;
                                case "213":
                                    color = color.concat("(color.g >= color.r - " + AppState.colorPickingTopSpan + " && color.r >= color.b - " + AppState.colorPickingTopSpan + ")");
                                    break;
                                case "231":
                                    color = color.concat("(color.b >= color.r - " + AppState.colorPickingTopSpan + " && color.r >= color.g - " + AppState.colorPickingTopSpan + ")");
                                    break;
                                case "312":
                                    color = color.concat("(color.g >= color.b - " + AppState.colorPickingTopSpan + " && color.b >= color.r - " + AppState.colorPickingTopSpan + ")");
                                    break;
                                case "321":
                                    color = color.concat("(color.b >= color.g - " + AppState.colorPickingTopSpan + " && color.g >= color.r - " + AppState.colorPickingTopSpan + ")");
                                    break;
                                default:
                                    break;
                            }
                            color = String.valueOf(color.concat(")))"));
                            // Keys are joined with " && " and none follows the last, so a pixel
                            // must pass every key to be kept.
                            if (i < AppState.keyColorCount - 1) {
                                color = String.valueOf(color.concat(" && "));
                            }
                        }
                        i++;
                    }
                } else {
                    // With no keys, the always-true test lets the mask alone decide.
                    color = String.valueOf(color.concat("0==0"));
                }
                // Closes the if condition and opens the block that colors the kept pixels.
                color = String.valueOf(color.concat("){\n"));
            } else {
                color = "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nvarying vec2 vTextureCoord;\nuniform samplerExternalOES sTexture;\nvoid main() {\n    vec4 color = texture2D(sTexture, vTextureCoord);";
            }

            // Contrast scales each channel around 0.5, e.g. a factor of 1.5 moves 0.7 to 0.8.
            String code = color + "  color -= 0.5;\n  color *= " + contrastFactor + ";\n  color += 0.5;\n";
            // True only when the saturation value is negative; the extra contrast pass then uses
            // saturation / 100 - 0.5.
            if (darkBrightValue > 1.0F) {
                code = code + "  color -= 0.5;\n  color *= " + ((AppState.saturation[AppState.selectedLayer] / 100.0F) - 0.5F) + ";\n  color += 0.5;\n";
            }
             float factor = 1.0F - darkBrightValue;
             // Blends each channel with the grey average: saturation 50 turns r 0.8, g 0.2, b 0.2
             // into a colorY of 0.2 and r = 0.2 + 0.4 = 0.6.
             code = String.valueOf(code.concat(" float colorY = ((color.r + color.g + color.b) * " + darkBrightValue + ") / 3.0;\n color.r = colorY + (color.r * " + factor + "); color.g = colorY + (color.g * " + factor + "); color.b = colorY + (color.b * " + factor + ");"));
            // Channel gain is (value + 50) / 150, so 100 gives 1.0 and 0 gives about 0.33; the
            // result is then scaled by the clamped brightness and made opaque.
            String str = code + "  float colorR = (color.r * " + ((AppState.red[AppState.selectedLayer] + 50.0F) / 150.0F) + ");\n  float colorG = (color.g * " + ((AppState.green[AppState.selectedLayer] + 50.0F) / 150.0F) + ");\n  float colorB = (color.b * " + ((AppState.blue[AppState.selectedLayer] + 50.0F) / 150.0F) + ");\n  gl_FragColor = vec4(colorR * " + normalBrightness + ",colorG * " + normalBrightness + ",colorB * " + normalBrightness + ", 1.0);\n";
            if (front && AppState.selectedLayer == 0) {
                // Pixels that fail the mask or any key are written fully transparent.
                color = String.valueOf(str.concat("}\nelse {\n   gl_FragColor = vec4(0, 0, 0, 0);\n}\n"));
            } else {
                color = str;
            }

            fragmentShader = String.valueOf(color.concat("}\n"));
        } else {
            // Pass-through shader used for the first frames and for key sampling, so pixel reads
            // see the unfiltered colors.
            fragmentShader = "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nvarying vec2 vTextureCoord;\nuniform samplerExternalOES sTexture;\nvoid main() {\n    gl_FragColor = texture2D(sTexture, vTextureCoord);}\n";
        }
        // compile and link both shaders
        int vertexShader = compileShader("uniform mat4 uMVPMatrix;\nuniform mat4 uSTMatrix;\nattribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 vTextureCoord;\nvoid main() {\n  gl_Position = uMVPMatrix * aPosition;\n  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n}\n", GLES20.GL_VERTEX_SHADER);
        // Both kinds of program share the vertex shader, which sends positions through uMVPMatrix
        // and texture coordinates through uSTMatrix. Any failed step leaves newProgram at 0, and
        // the shaders made so far are still deleted.
        if (vertexShader != 0) {
            int fragmentShaderInt = compileShader(fragmentShader, GLES20.GL_FRAGMENT_SHADER);
            if (fragmentShaderInt != 0) {
                newProgram = GLES20.glCreateProgram();
                if (newProgram != 0) {
                    GLES20.glAttachShader(newProgram, vertexShader);
                    GLES20.glAttachShader(newProgram, fragmentShaderInt);
                    GLES20.glLinkProgram(newProgram);
                    int[] linkStatus = new int[1];
                    GLES20.glGetProgramiv(newProgram, GLES20.GL_LINK_STATUS, linkStatus, 0);
                    if (linkStatus[0] != 1) {
                        GLES20.glDeleteProgram(newProgram);
                        newProgram = 0;
                    }
                }
                // An attached shader is only flagged, and goes with its program.
                GLES20.glDeleteShader(fragmentShaderInt);
            }
            GLES20.glDeleteShader(vertexShader);
        }
        // program is replaced even by 0, so a failed build leaves no program in use rather than
        // the old one.
        program = newProgram;
        // look up attribute and uniform locations of the built program
        if (newProgram != 0) {
            // Locations are read only for a built program; a missing one throws on the GL thread.
            positionLoc = GLES20.glGetAttribLocation(newProgram, "aPosition");
            if (positionLoc != -1) {
                texCoordLoc = GLES20.glGetAttribLocation(program, "aTextureCoord");
                if (texCoordLoc != -1) {
                    mvpMatrixLoc = GLES20.glGetUniformLocation(program, "uMVPMatrix");
                    if (mvpMatrixLoc != -1) {
                        stMatrixLoc = GLES20.glGetUniformLocation(program, "uSTMatrix");
                        if (stMatrixLoc == -1) {
                            throw new RuntimeException("Could not get attrib location for uSTMatrix");
                        }
                        return;
                    } else {
                        throw new RuntimeException("Could not get attrib location for uMVPMatrix");
                    }
                } else {
                    throw new RuntimeException("Could not get attrib location for aTextureCoord");
                }
            } else {
                throw new RuntimeException("Could not get attrib location for aPosition");
            }
        }
    }

    // updates the video texture, rebuilds the program when the layer's settings changed,
    // and samples a key color when one was requested
    @Override
    public final void onDrawFrame(GL10 unused) {
        // Locks together with onFrameAvailable; updateTexImage latches the newest frame into the
        // texture, and the matrix must be read after it to match that frame.
        synchronized (this) {
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(stMatrix);
        }
        boolean front = view.frontFacing;
        // A view rebuilds only while its own layer is selected, because buildProgram reads the
        // selected layer's settings: the front view pairs with 0 and the back view with 1.
        if ((front && AppState.selectedLayer == 0) || (!front && AppState.selectedLayer == 1)) {
            boolean[] flags = AppState.layerDirty;
            int index = AppState.selectedLayer;
            if (flags[index]) {
                // Cleared before rebuilding, so one slider change costs one rebuild.
                flags[index] = false;
                buildProgram(false);
            }
        }
        drawFrame();
        // read color pixels
        if (view.frontFacing && AppState.selectedLayer == 0 && AppState.tapConfirmed) {
            // Cleared at once, so each confirmed tap samples a single frame.
            AppState.tapConfirmed = false;
            // draw the unfiltered frame to sample its color
            buildProgram(true);
            drawFrame();
            sampleKeyColor();
            // Rebuilding and redrawing with the keyed program makes the shown frame the filtered
            // one; without it the pass-through program would stay in use until the next dirty
            // flag, and the new key would not apply.
            buildProgram(false);
            drawFrame();
        }
        // Blocks until all GL commands above have completed.
        GLES20.glFinish();
    }

    // Reads a 2x2 block of the frame just drawn at the confirmed tap into the next key colour
    // slot, with its channel order. Both renderers call it after drawing the unfiltered layer.
    public static void sampleKeyColor() {
        // reads a 2x2 block at the sample point
        ByteBuffer localBuffer = ByteBuffer.allocateDirect(16);
        // The 16 bytes hold 2x2 RGBA pixels; the read comes from the framebuffer bound at call
        // time, in GL window coordinates.
        GLES20.glReadPixels((int) AppState.tapX, (int) AppState.tapY, 2, 2, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, localBuffer);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // compute color average
        int[] colorSums = new int[3];
        localBuffer.rewind();

        // Steps one 4-byte pixel at a time and skips alpha; & 0xFF turns the signed byte into
        // 0..255.
        for (int i = 0; i < 16; i+=4) {
            colorSums[0] += (int)localBuffer.get(i) & 0xFF;
            colorSums[1] += (int)localBuffer.get(i + 1) & 0xFF;
            colorSums[2] += (int)localBuffer.get(i + 2) & 0xFF;
        }
        float[] keyRed = AppState.sampleRed;
        float[] keyGreen = AppState.sampleGreen;
        float[] keyBlue = AppState.sampleBlue;
        int index = AppState.sampleIndex;
        // Average of four pixels divided by 256, so four pixels of 255 give 255 / 256, about
        // 0.996, and never reach 1.
        keyRed[index] = (float)colorSums[0] / 4.0F / 256.0F;
        keyGreen[index] = (float)colorSums[1] / 4.0F / 256.0F;
        keyBlue[index] = (float)colorSums[2] / 4.0F / 256.0F;
        float red = keyRed[index];
        float green = keyGreen[index];
        float blue = keyBlue[index];

        // record the channel order of the sampled color
        if (red >= green) {
            // Green must beat blue by 1.0E-4 to rank above it. For example, r 0.2, g 0.8, b 0.3
            // takes the outer else-if with r < b and is labelled "312", which buildProgram tests
            // as g >= b and b >= r.
            if (green >= 1.0E-4F + blue) {
                AppState.keyChannelOrder[index] = "123";
            } else if (red >= blue) {
                AppState.keyChannelOrder[index] = "132";
            } else {
                AppState.keyChannelOrder[index] = "231";
            }
        }
        else if (green >= 1.0E-4F + blue) {
            if (red >= blue) {
                AppState.keyChannelOrder[index] = "213";
            }
            else {
                AppState.keyChannelOrder[index] = "312";
            }
        }
        else {
            AppState.keyChannelOrder[index] = "321";
        }
        // Slots are filled in turn and wrap to 0 at keyColorCount, so with 3 keys the order is 0,
        // 1, 2, 0.
        int index2 = index + 1;
        AppState.sampleIndex = index2;
        if (index2 == AppState.keyColorCount) {
            AppState.sampleIndex = 0;
        }
    }

    /**
     * Schedules onDrawFrame for the new frame; it is synchronized with the texture update there.
     */
    @Override
    public final synchronized void onFrameAvailable(SurfaceTexture surfaceTexture) {
        view.requestRender();
    }

    // called when the surface size changes
    @Override
    public final void onSurfaceChanged(GL10 unused, int width, int height) {
        // Drawing covers the whole surface at its new size.
        GLES20.glViewport(0, 0, width, height);
        Matrix.frustumM(projMatrix, 0, -1.0F, 1.0F, -1.0F, 1.0F, 1.0F, 10.0F);
    }

    // creates the video texture and a media player, or the camera preview, that feeds it
    @Override
    public final void onSurfaceCreated(GL10 unused, EGLConfig eGLConfig) {
        // A pass-through program exists before the first frame; the keyed one is built later, once
        // the layer is marked dirty.
        buildProgram(true);

        int[] temporaryTextures = new int[1];
        GLES20.glGenTextures(1, temporaryTextures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, temporaryTextures[0]);
        textureId = temporaryTextures[0];
        // Nearest filtering when shrinking and linear when enlarging, with no mipmaps.
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(this);
        // A camera view previews into the texture instead of playing a video
        if (view.type == 0) {
            // view.startCamera handles type 0, and no media player is made.
            view.startCamera();
            return;
        }
        // The Surface wraps the SurfaceTexture, so the player's decoded frames land in textureId.
        Surface surface = new Surface(surfaceTexture);
        view.mediaPlayer = new MediaPlayer();
        view.mediaPlayer.setOnPreparedListener(new PreparedListener(this));
        try {
            // The front view plays leftUri and the back view plays rightUri.
            if (view.frontFacing) {
                view.mediaPlayer.setDataSource(view.getContext(), AppState.leftUri);
            } else {
                view.mediaPlayer.setDataSource(view.getContext(), AppState.rightUri);
            }
        } catch (Exception e) {
            // A video that cannot be opened leaves the layer empty; prepare would throw.
            Log.e("VideoRenderer", "Cannot open the video", e);
            surface.release();
            return;
        }
        view.mediaPlayer.setSurface(surface);
        surface.release();
        try {
            // prepare runs synchronously; on success the PreparedListener sizes the view and
            // starts looping playback. A failure is only logged, leaving nothing to play.
            view.mediaPlayer.prepare();
        } catch (IOException e) {
            Log.e("VideoRenderer", "Cannot prepare the video", e);
        }
    }
}
