/*
 * Stands in for the GL filter base of the live SDK's GPU image filter library. A filter compiles a
 * program from its vertex and fragment shaders (d() initialises, a() is the hook that compiles and
 * looks up the locations, f() frees), and draws a texture as a quad (a(texture, cube, coords)) on
 * the bound target. A filter with u set draws into its own framebuffer texture of the output size
 * (b(width, height)) and hands that texture on (renderToTexture). c(texture) draws with the
 * coordinates that a(imageWidth, imageHeight, outputWidth, outputHeight, coords, rotated) fitted.
 */
package b.a.a.a.a;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class e {
    public static final String VERTEX_SHADER = "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}";
    private static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}";

    private final String vertexShader;
    private final String fragmentShader;
    /** Program handle, then the position attribute, the sampler uniform, the coordinate attribute. */
    protected int i;
    protected int j;
    protected int k_2;
    protected int l;
    /** Draw into this filter's own framebuffer texture instead of the bound target. */
    protected boolean u;
    private boolean initialized;
    private int outputWidth;
    private int outputHeight;
    private int[] framebuffer;
    private int[] framebufferTexture;
    private final FloatBuffer cubeBuffer;
    private final FloatBuffer textureBuffer;

    public e() {
        this(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    public e(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
        cubeBuffer = floatBuffer(b.a.a.a.a.a.a_2.e);
        textureBuffer = floatBuffer(b.a.a.a.a.a.a_2.a);
    }

    /** Compiles and links a program; 0 when a shader does not compile or the program does not link. */
    public static int a(String vertexSource, String fragmentSource) {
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

    public final void d() {
        a();
        initialized = true;
    }

    public void a() {
        i = a(vertexShader, fragmentShader);
        j = GLES20.glGetAttribLocation(i, "position");
        k_2 = GLES20.glGetUniformLocation(i, "inputImageTexture");
        l = GLES20.glGetAttribLocation(i, "inputTextureCoordinate");
    }

    public final boolean j() {
        return initialized;
    }

    /** Binds the target of the next draw: the own framebuffer when u is set, else the default one. */
    protected final void i() {
        if (u && framebuffer == null) {
            b(outputWidth, outputHeight);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, u ? framebuffer[0] : 0);
    }

    public final void a(int width, int height) {
        b(width, height);
    }

    /** Output size; with u set the framebuffer texture is made anew at that size. */
    public void b(int width, int height) {
        outputWidth = width;
        outputHeight = height;
        if (u) {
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
    public final void a(int imageWidth, int imageHeight, int outputWidth, int outputHeight, FloatBuffer coords, boolean rotated) {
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
        b(outputWidth, outputHeight);
        r turn = rotation == 90 ? r.b : rotation == 180 ? r.c : rotation == 270 ? r.d : r.a;
        boolean rotated = rotation == 90 || rotation == 270;
        a(rotated ? inputHeight : inputWidth, rotated ? inputWidth : inputHeight, outputWidth, outputHeight,
                floatBuffer(b.a.a.a.a.a.a_2.a(turn, false, false)), rotated);
    }

    /** Draws textureId as a quad on the target that i() binds; -1 before d(), 1 after a draw. */
    public int a(int textureId, FloatBuffer cube, FloatBuffer coords) {
        GLES20.glUseProgram(i);
        i();
        if (!j()) {
            return -1;
        }
        cube.position(0);
        GLES20.glVertexAttribPointer(j, 2, GLES20.GL_FLOAT, false, 0, cube);
        GLES20.glEnableVertexAttribArray(j);
        coords.position(0);
        GLES20.glVertexAttribPointer(l, 2, GLES20.GL_FLOAT, false, 0, coords);
        GLES20.glEnableVertexAttribArray(l);
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(k_2, 0);
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(j);
        GLES20.glDisableVertexAttribArray(l);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return 1;
    }

    public final void c(int textureId) {
        a(textureId, cubeBuffer, textureBuffer);
    }

    /** Draws textureId into the own framebuffer and gives that framebuffer's texture. */
    public final int renderToTexture(int textureId) {
        a(textureId, cubeBuffer, textureBuffer);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return framebufferTexture[0];
    }

    public final void f() {
        initialized = false;
        GLES20.glDeleteProgram(i);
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
