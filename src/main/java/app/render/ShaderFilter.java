/*
 * One class plays four roles, chosen by its constructor, and its four shared fields hold different
 * things in each role. In the shader role, the constructor fills buffers for a full-screen quad
 * and compiles a passthrough program. buildProgram recompiles that program from the current
 * AppState settings, and drawTexture draws a texture with whatever program code holds. getLooper2
 * lazily starts one HandlerThread and counts its callers under a private monitor. The error role
 * forms a cause chain that toJson, toString and toErrorInfo convert, and the overlay constructor
 * detaches a view from its parent while recording where it sat.
 */
package app.render;

import android.opengl.GLES20;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.internal.ads.Ju;
import com.google.android.gms.internal.ads.sf;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.greenscreen.AppState;

import app.greenscreen.GreenScreenView;

import y0.ErrorInfo;

public class ShaderFilter {

    // Role of this instance: 0 overlay placeholder, 1 looper provider, 2 shader filter, 3 error info.
    public final int mode;
    /**
     * Texture-coordinate buffer, Ju wrapper, error domain or parent ViewGroup, depending on the
     * role.
     */
    public Object texCoords;
    /**
     * Vertex-position buffer, HandlerThread, error message or layout params, depending on the
     * role.
     */
    public Object buffer;
    /**
     * GL program handle, looper caller count, error code or former child index, depending on the
     * role.
     */
    public int code;
    /**
     * GreenScreenView, private monitor, cause filter or the value of L(), depending on the role.
     */
    public final Object lock;

    /**
     * Needs a current GL context and the shader role, since lock is cast to GreenScreenView.
     * AppState values are baked into the shader source as literals, so a change to the settings
     * shows only after another call.
     */
    public void buildProgram(boolean passthrough) {
        String str;
        GreenScreenView greenScreenView = (GreenScreenView) this.lock;
        boolean frontFacing = greenScreenView.frontFacing;
        int vertexShader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
        GLES20.glShaderSource(vertexShader, "attribute vec4 aPosition;attribute vec2 aTexPosition;varying vec2 vTexPosition;void main() {  gl_Position = aPosition;  vTexPosition = aTexPosition;}");
        GLES20.glCompileShader(vertexShader);
        int fragmentShader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
        if (passthrough) {
            str = "precision mediump float;uniform sampler2D uTexture;varying vec2 vTexPosition;void main() {    gl_FragColor = texture2D(uTexture, vTexPosition);}\n";
        } else {
            int[] contrast = AppState.contrast;
            int modeIndex = AppState.selectedLayer;
            // Contrast 100 gives 1.0 (unchanged), 0 gives 0.5 and 300 gives 2.0.
            float contrastFactor = (contrast[modeIndex] / 200.0f) + 0.5f;
            int[] matGray = AppState.saturation;
            // Saturation 100 gives 0 (no graying) and 0 gives 1 (full gray); -50 gives 1.5, which
            // triggers the extra pass below.
            float grayFactor = 1.0f - (matGray[modeIndex] / 100.0f);
            int[] matAlpha = AppState.brightness;
            float alphaFactor = matAlpha[modeIndex] / 100.0f;
            // Brightness 1 gives 0.01, which is raised to 0.05; 250 gives 2.5, which is lowered to
            // 2.0.
            if (alphaFactor < 0.05f) {
                alphaFactor = 0.05f;
            }
            if (alphaFactor > 2.0f) {
                alphaFactor = 2.0f;
            }
            // Keying condition: only pixels inside the shape and outside the picked colors stay visible
            if (!frontFacing || modeIndex != 0) {
                // No if is opened here, so the adjustments apply to every pixel; the closing else
                // further down uses the same test, which keeps the braces balanced.
                str = "precision mediump float;uniform sampler2D uTexture;varying vec2 vTexPosition;void main() {    vec4 color = texture2D(uTexture, vTexPosition);";
            } else if (AppState.maskShape == 2) {
                StringBuilder sb = new StringBuilder();
                // Keeps a margin from each edge: rectangleEndPointX 0.1 keeps 0.1 < x < 0.9, and
                // the trailing && waits for another term.
                sb.append("precision mediump float;uniform sampler2D uTexture;varying vec2 vTexPosition;void main() {    vec4 color = texture2D(uTexture, vTexPosition);if ((vTexPosition.x > ");
                sb.append(AppState.rectangleEndPointX);
                sb.append(" && vTexPosition.x < 1.0 - ");
                sb.append(AppState.rectangleEndPointX);
                sb.append(") && (vTexPosition.y > ");
                sb.append(AppState.rectangleEndPointY);
                sb.append(" && vTexPosition.y < 1.0 - ");
                str = sb.append(AppState.rectangleEndPointY).append(") && ").toString();
            } else {
                // Opens an empty condition; shape 1 adds its ellipse next, and colour terms or
                // 0==0 complete it.
                str = "precision mediump float;uniform sampler2D uTexture;varying vec2 vTexPosition;void main() {    vec4 color = texture2D(uTexture, vTexPosition);if (";
            }
            if (frontFacing && modeIndex == 0 && AppState.maskShape == 1) {
                // Ellipse around the centre: maskAspect 2 doubles the x distance, keeping x from
                // 0.25 to 0.75 over the full height; below 1, dividing y by 0.5 keeps y from 0.25
                // to 0.75 over the full width.
                str = AppState.maskAspect >= 1.0f ? str + "(  (     pow((vTexPosition.x - 0.5) * " + AppState.maskAspect + " , 2.0) +      pow(vTexPosition.y - 0.5 , 2.0)   ) <= 0.25) && " : str + "(  (     pow((vTexPosition.y - 0.5) / " + AppState.maskAspect + " , 2.0) +      pow(vTexPosition.x - 0.5 , 2.0)   ) <= 0.25) && ";
            }
            if (frontFacing && modeIndex == 0) {
                if (AppState.keyColorCount > 0) {
                    for (int colorIndex = 0; colorIndex < AppState.keyColorCount; colorIndex++) {
                        float[] selectedRed = AppState.sampleRed;
                        float red = selectedRed[colorIndex];
                        float[] selectedBlue = AppState.sampleBlue;
                        float blue = selectedBlue[colorIndex];
                        float[] selectedGreen = AppState.sampleGreen;
                        float green = selectedGreen[colorIndex];
                        // An all-100 entry ends the list of picked colors
                        if (red == 100.0f && green == 100.0f && blue == 100.0f) {
                            // After real entries, the sentinel removes the trailing && left by the
                            // previous entry; as the first entry, it closes the condition with
                            // 0==0.
                            if (colorIndex > 0) {
                                str = str.substring(0, str.lastIndexOf(" && "));
                                break;
                            }
                            str += "0==0";
                            break;
                        } else {
                            // Each picked colour hides pixels whose channels all lie within
                            // colorPickingSpan of it and that also pass its order test; picked
                            // (0.2, 0.8, 0.3) with span 0.1 covers (0.25, 0.75, 0.3).
                            StringBuilder sb3 = new StringBuilder(str).append("((!(abs(color.r - ");
                            sb3.append(red);
                            sb3.append(") < ");
                            sb3.append(AppState.colorPickingSpan);
                            sb3.append(" && abs(color.g - ");
                            sb3.append(green);
                            sb3.append(") < ");
                            sb3.append(AppState.colorPickingSpan);
                            sb3.append(" && abs(color.b - ");
                            sb3.append(blue);
                            sb3.append(") < ");
                            String strA = sb3.append(AppState.colorPickingSpan).append(" && ").toString();
                            // Digit i gives the rank of r, g and b in turn, with
                            // colorPickingTopSpan as slack; 213 means g >= r - top and r >= b -
                            // top.
                            String position = AppState.keyChannelOrder[colorIndex];
                            switch (position) {
                                case "123":
                                    StringBuilder sb4 = new StringBuilder(strA).append("(color.r >= color.g - ");
                                    sb4.append(AppState.colorPickingTopSpan);
                                    sb4.append(" && color.g >= color.b - ");
                                    strA = sb4.append(AppState.colorPickingTopSpan).append(")").toString();
                                    break;
                                case "132":
                                    StringBuilder sb5 = new StringBuilder(strA).append("(color.r >= color.b - ");
                                    sb5.append(AppState.colorPickingTopSpan);
                                    sb5.append(" && color.b >= color.g - ");
                                    strA = sb5.append(AppState.colorPickingTopSpan).append(")").toString();
                                    break;
                                case "213":
                                    StringBuilder sb6 = new StringBuilder(strA).append("(color.g >= color.r - ");
                                    sb6.append(AppState.colorPickingTopSpan);
                                    sb6.append(" && color.r >= color.b - ");
                                    strA = sb6.append(AppState.colorPickingTopSpan).append(")").toString();
                                    break;
                                case "231":
                                    StringBuilder sb7 = new StringBuilder(strA).append("(color.b >= color.r - ");
                                    sb7.append(AppState.colorPickingTopSpan);
                                    sb7.append(" && color.r >= color.g - ");
                                    strA = sb7.append(AppState.colorPickingTopSpan).append(")").toString();
                                    break;
                                case "312":
                                    StringBuilder sb8 = new StringBuilder(strA).append("(color.g >= color.b - ");
                                    sb8.append(AppState.colorPickingTopSpan);
                                    sb8.append(" && color.b >= color.r - ");
                                    strA = sb8.append(AppState.colorPickingTopSpan).append(")").toString();
                                    break;
                                case "321":
                                    StringBuilder sb9 = new StringBuilder(strA).append("(color.b >= color.g - ");
                                    sb9.append(AppState.colorPickingTopSpan);
                                    sb9.append(" && color.g >= color.r - ");
                                    strA = sb9.append(AppState.colorPickingTopSpan).append(")").toString();
                                    break;
                                default:
                                    break;
                            }
                            // Closes this entry's two groups and its negation; a && joins it to
                            // the next entry unless it is the last one.
                            str = strA + ")))";
                            if (colorIndex < AppState.keyColorCount - 1) {
                                str += " && ";
                            }
                        }
                    }
                } else {
                    // With no picked colours, the always-true 0==0 leaves only the shape to
                    // decide.
                    str += "0==0";
                }
                // Opens the block whose adjustments apply only to kept pixels.
                str += "){\n";
            }
            // Contrast works around mid-gray: factor 1.5 turns 0.7 into 0.8 and 0.3 into 0.2.
            String str3 = str + "  color -= 0.5;\n  color *= " + contrastFactor + ";\n  color += 0.5;\n";
            if (grayFactor > 1.0f) {
                // Second pass with factor saturation/100 - 0.5; saturation -50 gives -1.0, which
                // mirrors each component about 0.5.
                StringBuilder sb10 = new StringBuilder(str3).append("  color -= 0.5;\n  color *= ");
                sb10.append(AppState.saturation[AppState.selectedLayer] / 100.0f - 0.5f);
                sb10.append(";\n  color += 0.5;\n");
                str3 = sb10.toString();
            }
            float colorFactor = 1.0f - grayFactor;
            // Blends each channel toward the channel mean: at grayFactor 0.5, (0.9, 0.3, 0.3)
            // becomes (0.7, 0.4, 0.4).
            StringBuilder sb11 = new StringBuilder(str3 + " float colorY = ((color.r + color.g + color.b) * " + grayFactor + ") / 3.0;\n color.r = colorY + (color.r * " + colorFactor + "); color.g = colorY + (color.g * " + colorFactor + "); color.b = colorY + (color.b * " + colorFactor + ");").append("  float colorR = (color.r * ");
            // Channel gains are (value + 50) / 150, so 100 gives 1.0, 0 gives about 0.33 and 250
            // gives 2.0.
            sb11.append((AppState.red[AppState.selectedLayer] + 50.0f) / 150.0f);
            sb11.append(");\n  float colorG = (color.g * ");
            sb11.append((AppState.green[AppState.selectedLayer] + 50.0f) / 150.0f);
            sb11.append(");\n  float colorB = (color.b * ");
            sb11.append((AppState.blue[AppState.selectedLayer] + 50.0f) / 150.0f);
            // Brightness scales every output channel, and alpha is fixed at 1.0.
            sb11.append(");\n  gl_FragColor = vec4(colorR * ");
            sb11.append(alphaFactor);
            sb11.append(",colorG * ");
            sb11.append(alphaFactor);
            sb11.append(",colorB * ");
            String strA2 = sb11.append(alphaFactor).append(", 1.0);\n").toString();
            // Pixels that fail the condition become fully transparent.
            if (frontFacing && AppState.selectedLayer == 0) {
                strA2 += "}\nelse {\n   gl_FragColor = vec4(0, 0, 0, 0);\n}\n";
            }
            str = strA2 + "}\n";
        }
        GLES20.glShaderSource(fragmentShader, str);
        GLES20.glCompileShader(fragmentShader);
        // On the first call, code still holds its default 0, which glDeleteProgram ignores; later
        // calls free the old program here.
        GLES20.glDeleteProgram(this.code);
        this.code = GLES20.glCreateProgram();
        GLES20.glAttachShader(this.code, vertexShader);
        GLES20.glAttachShader(this.code, fragmentShader);
        GLES20.glLinkProgram(this.code);
        // An attached shader is only flagged, and goes with its program.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
    }

    /**
     * Needs a current GL context and a shader-role filter, whose buffers are cast to FloatBuffer.
     * Locations are looked up on each call, so a rebuilt program takes effect at once; texture
     * unit 0 feeds uTexture, and the default framebuffer is cleared before the four-vertex strip
     * is drawn.
     */
    public static void drawTexture(ShaderFilter shaderFilter, int textureId) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glUseProgram(shaderFilter.code);
        GLES20.glDisable(GLES20.GL_BLEND);
        int positionHandle = GLES20.glGetAttribLocation(shaderFilter.code, "aPosition");
        int textureHandle = GLES20.glGetUniformLocation(shaderFilter.code, "uTexture");
        int texPositionHandle = GLES20.glGetAttribLocation(shaderFilter.code, "aTexPosition");
        GLES20.glVertexAttribPointer(texPositionHandle, 2, GLES20.GL_FLOAT, false, 0, (FloatBuffer) shaderFilter.texCoords);
        GLES20.glEnableVertexAttribArray(texPositionHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(textureHandle, 0);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, (FloatBuffer) shaderFilter.buffer);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /**
     * Only the error role prints itself, as JSON indented by two spaces, with a fixed message if
     * JSON fails; other roles use Object's default.
     */
    @Override
    public String toString() {
        String string;
        switch (this.mode) {
            case 3:
                try {
                    string = toJson().toString(2);
                } catch (JSONException unused) {
                    string = "Error forming toString output.";
                }
                return string;
            default:
                return super.toString();
        }
    }

    /**
     * Counts callers in code under the instance monitor. The first call starts the thread; at a
     * count of zero with a thread already present, waiters on the monitor are woken instead; a
     * positive count with no thread makes requireNonNull throw.
     */
    public Looper getLooper2() {
        Looper looper;
        synchronized (this.lock) {
            if (this.code == 0) {
                if (((HandlerThread) this.buffer) == null) {
                    Log.d("LooperProvider", "Starting the looper thread.");
                    HandlerThread handlerThread = new HandlerThread("LooperProvider");
                    this.buffer = handlerThread;
                    handlerThread.start();
                    this.texCoords = new Ju(((HandlerThread) this.buffer).getLooper(), 0);
                    Log.d("LooperProvider", "Looper thread started.");
                } else {
                    Log.d("LooperProvider", "Resuming the looper thread");
                    this.lock.notifyAll();
                }
            } else {
                Objects.requireNonNull(this.buffer, "Invalid state: handlerThread should already been initialized.");
            }
            this.code++;
            // HandlerThread.getLooper blocks until the started thread's looper is ready.
            looper = ((HandlerThread) this.buffer).getLooper();
        }
        return looper;
    }

    /**
     * Only one cause level is carried, because the cause's ErrorInfo gets null for its own cause.
     */
    public ErrorInfo toErrorInfo() {
        ErrorInfo cause;
        ShaderFilter causeFilter = (ShaderFilter) this.lock;
        if (causeFilter == null) {
            cause = null;
        } else {
            cause = new ErrorInfo(causeFilter.code, (String) causeFilter.buffer, (String) causeFilter.texCoords, null, null);
        }
        return new ErrorInfo(this.code, (String) this.buffer, (String) this.texCoords, cause, null);
    }

    public ShaderFilter() {
        this.mode = 1;
        this.texCoords = null;
        this.buffer = null;
        this.code = 0;
        // Each instance gets a fresh monitor, so each provider synchronizes independently.
        this.lock = new Object();
    }

    public ShaderFilter(GreenScreenView greenScreenView) {
        this.mode = 2;
        this.lock = greenScreenView;
        // Clip-space corners in strip order: bottom-left, bottom-right, top-left, top-right.
        float[] positions = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
        // 8 floats of 4 bytes each, in a direct buffer with native byte order so GL can read the
        // memory as it is.
        ByteBuffer positionBytes = ByteBuffer.allocateDirect(8 * 4);
        positionBytes.order(ByteOrder.nativeOrder());
        FloatBuffer positionBuffer = positionBytes.asFloatBuffer();
        this.buffer = positionBuffer;
        // put leaves the position at the end, so it is reset to 0 for GL to read from the first
        // float.
        positionBuffer.put(positions);
        ((Buffer) this.buffer).position(0);
        // v is 1 at the bottom vertices and 0 at the top, which reverses the image vertically
        // against clip space.
        float[] texturePositions = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};
        ByteBuffer texturePositionBytes = ByteBuffer.allocateDirect(8 * 4);
        texturePositionBytes.order(ByteOrder.nativeOrder());
        FloatBuffer texturePositionBuffer = texturePositionBytes.asFloatBuffer();
        this.texCoords = texturePositionBuffer;
        texturePositionBuffer.put(texturePositions);
        ((Buffer) this.texCoords).position(0);
        // A passthrough program lets drawTexture work before any settings are applied.
        buildProgram(true);
    }

    /**
     * Error role: the message goes in buffer, the domain in texCoords and the optional cause
     * filter in lock.
     */
    public ShaderFilter(int code, String message, String domain, ShaderFilter cause) {
        this.mode = 3;
        this.code = code;
        this.buffer = message;
        this.texCoords = domain;
        this.lock = cause;
    }

    /**
     * Recurses through the cause chain; a missing cause is written as the string null, not as JSON
     * null.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("Code", this.code);
        json.put("Message", (String) this.buffer);
        json.put("Domain", (String) this.texCoords);
        ShaderFilter cause = (ShaderFilter) this.lock;
        if (cause == null) {
            json.put("Cause", "null");
        } else {
            json.put("Cause", cause.toJson());
        }
        return json;
    }

    /**
     * Records the layout params, parent and child index before removing webView.O(); a null or
     * non-ViewGroup parent throws before anything is removed.
     */
    public ShaderFilter(sf webView) throws OverlayException {
        this.mode = 0;
        this.buffer = webView.getLayoutParams();
        ViewParent parent = webView.getParent();
        this.lock = webView.L();
        if (!(parent instanceof ViewGroup)) {
            throw new OverlayException("Could not get the parent of the WebView for an overlay.");
        }
        ViewGroup viewGroup = (ViewGroup) parent;
        this.texCoords = viewGroup;
        // Read before removal, since afterwards indexOfChild would return -1.
        this.code = viewGroup.indexOfChild(webView.O());
        viewGroup.removeView(webView.O());
        webView.J0(true);
    }
}
