/*
 * Draws the processed capture texture into the encoder's input surface: the frame fills the output
 * size, coloured through the chosen colour filter (0 as it is, 1 black and white, 2 warm), and the
 * watermark bitmap, when enabled, is blended on top at its place given as a fraction of the frame
 * and at its own pixel size relative to the input size. It is a GL filter (GPUImageFilter) with a
 * colour matrix added to the default vertex shader's program.
 */
package com.tencent.rtmp.video;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

final class TextureDrawer extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = "precision mediump float;\nvarying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nuniform mat4 colorMatrix;\nvoid main()\n{\n    vec4 colour = texture2D(inputImageTexture, textureCoordinate);\n    gl_FragColor = vec4((colorMatrix * vec4(colour.rgb, 1.0)).rgb, colour.a);\n}";
    /** Column-major colour matrices, one per filter index. */
    private static final float[][] COLOR_FILTERS = {
            {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1},
            {0.299f, 0.299f, 0.299f, 0, 0.587f, 0.587f, 0.587f, 0, 0.114f, 0.114f, 0.114f, 0, 0, 0, 0, 1},
            {0.393f, 0.349f, 0.272f, 0, 0.769f, 0.686f, 0.534f, 0, 0.189f, 0.168f, 0.131f, 0, 0, 0, 0, 1},
    };

    private int colorMatrixLocation;
    int filterIndex;
    private int inputWidth;
    private int inputHeight;
    private int outputWidth;
    private int outputHeight;
    private int watermarkTexture;
    private int watermarkWidth;
    private int watermarkHeight;
    private float watermarkX;
    private float watermarkY;
    private boolean watermarkEnabled;
    private final FloatBuffer watermarkVertices = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    private final FloatBuffer watermarkCoordinates = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();

    TextureDrawer() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        colorMatrixLocation = GLES20.glGetUniformLocation(mGLProgId, "colorMatrix");
    }

    void setUp() {
        init();
        watermarkCoordinates.put(TextureRotationUtil.TEXTURE_NO_ROTATION).position(0);
    }

    void setInputSize(int width, int height) {
        inputWidth = width;
        inputHeight = height;
    }

    void setOutputSize(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    void setFilterIndex(int index) {
        filterIndex = index;
    }

    /** Uploads the bitmap; xRatio and yRatio place its top-left corner as fractions of the frame. */
    void setWatermark(Bitmap bitmap, float xRatio, float yRatio) {
        if (watermarkTexture == 0) {
            int[] texture = new int[1];
            GLES20.glGenTextures(1, texture, 0);
            watermarkTexture = texture[0];
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, watermarkTexture);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        watermarkWidth = bitmap.getWidth();
        watermarkHeight = bitmap.getHeight();
        watermarkX = xRatio;
        watermarkY = yRatio;
    }

    void setWatermarkEnabled(boolean enabled) {
        watermarkEnabled = enabled;
    }

    void drawTexture(int textureId, FloatBuffer vertices, FloatBuffer coordinates) {
        GLES20.glViewport(0, 0, outputWidth, outputHeight);
        GLES20.glUseProgram(mGLProgId);
        float[] colorMatrix = filterIndex >= 0 && filterIndex < COLOR_FILTERS.length ? COLOR_FILTERS[filterIndex] : COLOR_FILTERS[0];
        GLES20.glUniformMatrix4fv(colorMatrixLocation, 1, false, colorMatrix, 0);
        onDraw(textureId, vertices, coordinates);
        if (watermarkEnabled && watermarkTexture != 0 && inputWidth > 0 && inputHeight > 0) {
            float left = -1.0f + 2.0f * watermarkX;
            float top = 1.0f - 2.0f * watermarkY;
            float right = left + 2.0f * watermarkWidth / inputWidth;
            float bottom = top - 2.0f * watermarkHeight / inputHeight;
            watermarkVertices.put(new float[] {left, bottom, right, bottom, left, top, right, top}).position(0);
            GLES20.glUniformMatrix4fv(colorMatrixLocation, 1, false, COLOR_FILTERS[0], 0);
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            onDraw(watermarkTexture, watermarkVertices, watermarkCoordinates);
            GLES20.glDisable(GLES20.GL_BLEND);
        }
    }

    void release() {
        destroy();
        if (watermarkTexture != 0) {
            GLES20.glDeleteTextures(1, new int[] {watermarkTexture}, 0);
            watermarkTexture = 0;
        }
    }
}
