/*
 * Stands in for GPUImage's filter base (jp.co.cyberagent.android.gpuimage). The served library
 * (1.4.0) cannot take its place: the video library's filters set rendersToTexture to draw into a
 * framebuffer texture the filter owns, and rely on onDraw returning an int; the library's filter
 * has neither. A filter compiles a program from its vertex and fragment shaders (init() runs the
 * onInit() hook, which compiles and looks up the locations; destroy() frees), and draws a texture
 * as a quad (onDraw(texture, cube, coords)) on the bound target. A filter with rendersToTexture set
 * draws into its own framebuffer texture of the output size (onOutputSizeChanged(width, height))
 * and hands that texture on (renderToTexture). draw(texture) draws with the coordinates that
 * cropToOutput(imageWidth, imageHeight, outputWidth, outputHeight, coords, rotated) fitted.
 */
package jp.co.cyberagent.android.gpuimage;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

public class GPUImageFilter {
    public static final String VERTEX_SHADER = "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}";
    private static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}";

    private final String vertexShader;
    private final String fragmentShader;
    /** Program handle, then the position attribute, the sampler uniform, the coordinate attribute. */
    protected int mGLProgId;
    protected int mGLAttribPosition;
    protected int mGLUniformTexture;
    protected int mGLAttribTextureCoordinate;
    /** Draw into this filter's own framebuffer texture instead of the bound target. */
    protected boolean rendersToTexture;
    private boolean initialized;
    private int outputWidth;
    private int outputHeight;
    private int[] framebuffer;
    private int[] framebufferTexture;
    private final FloatBuffer cubeBuffer;
    private final FloatBuffer textureBuffer;

    public GPUImageFilter() {
        this(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
        cubeBuffer = floatBuffer(TextureRotationUtil.CUBE);
        textureBuffer = floatBuffer(TextureRotationUtil.TEXTURE_NO_ROTATION);
    }

    /** Compiles and links a program; 0 when a shader does not compile or the program does not link. */
    public static int loadProgram(String vertexSource, String fragmentSource) {
        int vertex = compile(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (vertex == 0 || fragment == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        if (status[0] == 0) {
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    private static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    public final void init() {
        onInit();
        initialized = true;
    }

    public void onInit() {
        mGLProgId = loadProgram(vertexShader, fragmentShader);
        mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "position");
        mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture");
        mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId, "inputTextureCoordinate");
    }

    public final boolean isInitialized() {
        return initialized;
    }

    /** Binds the target of the next draw: the own framebuffer when rendersToTexture is set, else the default one. */
    protected final void bindFramebuffer() {
        if (rendersToTexture && framebuffer == null) {
            onOutputSizeChanged(outputWidth, outputHeight);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, rendersToTexture ? framebuffer[0] : 0);
    }

    public final void resizeOutput(int width, int height) {
        onOutputSizeChanged(width, height);
    }

    /** Output size; with rendersToTexture set the framebuffer texture is made anew at that size. */
    public void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
        if (rendersToTexture) {
            deleteFramebuffer();
            framebuffer = new int[1];
            framebufferTexture = new int[1];
            GLES20.glGenFramebuffers(1, framebuffer, 0);
            GLES20.glGenTextures(1, framebufferTexture, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, framebufferTexture[0]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, framebufferTexture[0], 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
    }

    /**
     * Fits a picture of imageWidth x imageHeight into outputWidth x outputHeight, filling it and
     * cropping the overflow evenly on both sides, with coords as the uncropped texture coordinates.
     * rotated says coords turn the picture a quarter, so a horizontal crop falls on the t axis.
     */
    public final void cropToOutput(int imageWidth, int imageHeight, int outputWidth, int outputHeight, FloatBuffer coords, boolean rotated) {
        float scale = Math.max((float) outputWidth / imageWidth, (float) outputHeight / imageHeight);
        float cropX = (1.0f - outputWidth / (imageWidth * scale)) / 2.0f;
        float cropY = (1.0f - outputHeight / (imageHeight * scale)) / 2.0f;
        float cropS = rotated ? cropY : cropX;
        float cropT = rotated ? cropX : cropY;
        for (int k = 0; k < 8; k += 2) {
            textureBuffer.put(k, crop(coords.get(k), cropS));
            textureBuffer.put(k + 1, crop(coords.get(k + 1), cropT));
        }
    }

    private static float crop(float coordinate, float distance) {
        return coordinate == 0.0f ? distance : 1.0f - distance;
    }

    /**
     * Sets the output size and the texture coordinates that turn an input of inputWidth x
     * inputHeight by rotation degrees and crop it to the output's shape.
     */
    public final void configure(int inputWidth, int inputHeight, int outputWidth, int outputHeight, int rotation) {
        onOutputSizeChanged(outputWidth, outputHeight);
        Rotation turn = rotation == 90 ? Rotation.ROTATION_90 : rotation == 180 ? Rotation.ROTATION_180 : rotation == 270 ? Rotation.ROTATION_270 : Rotation.NORMAL;
        boolean rotated = rotation == 90 || rotation == 270;
        cropToOutput(rotated ? inputHeight : inputWidth, rotated ? inputWidth : inputHeight, outputWidth, outputHeight,
                floatBuffer(TextureRotationUtil.getRotation(turn, false, false)), rotated);
    }

    /** Draws textureId as a quad on the target that bindFramebuffer() binds; -1 before init(), 1 after a draw. */
    public int onDraw(int textureId, FloatBuffer cube, FloatBuffer coords) {
        GLES20.glUseProgram(mGLProgId);
        bindFramebuffer();
        if (!isInitialized()) {
            return -1;
        }
        cube.position(0);
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, cube);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);
        coords.position(0);
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, coords);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(mGLUniformTexture, 0);
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return 1;
    }

    public final void draw(int textureId) {
        onDraw(textureId, cubeBuffer, textureBuffer);
    }

    /** Draws textureId into the own framebuffer and gives that framebuffer's texture. */
    public final int renderToTexture(int textureId) {
        onDraw(textureId, cubeBuffer, textureBuffer);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return framebufferTexture[0];
    }

    public final void destroy() {
        initialized = false;
        GLES20.glDeleteProgram(mGLProgId);
        deleteFramebuffer();
    }

    private void deleteFramebuffer() {
        if (framebuffer != null) {
            GLES20.glDeleteTextures(1, framebufferTexture, 0);
            GLES20.glDeleteFramebuffers(1, framebuffer, 0);
            framebuffer = null;
            framebufferTexture = null;
        }
    }
}
