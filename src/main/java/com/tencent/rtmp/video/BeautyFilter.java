/*
 * The beauty pass of the capture pipeline: a GL filter that smooths skin (a blur over eight
 * neighbours, taken only where they are close in colour to the centre, so edges stay sharp) and
 * whitens (a lift of the brightness curve). Levels run from 0 (off) to 10; the pass draws the
 * input texture into the filter's own framebuffer texture, which process hands back.
 */
package com.tencent.rtmp.video;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

final class BeautyFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform vec2 texelSize;\n"
            + "uniform float smoothing;\n"
            + "uniform float whitening;\n"
            + "void main()\n"
            + "{\n"
            + "    vec4 centre = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 sum = centre.rgb;\n"
            + "    float weight = 1.0;\n"
            + "    for (int x = -1; x <= 1; x++) {\n"
            + "        for (int y = -1; y <= 1; y++) {\n"
            + "            vec3 c = texture2D(inputImageTexture, textureCoordinate + vec2(float(x), float(y)) * texelSize * 2.0).rgb;\n"
            + "            float w = 1.0 - smoothstep(0.0, 0.25, distance(c, centre.rgb));\n"
            + "            sum += c * w;\n"
            + "            weight += w;\n"
            + "        }\n"
            + "    }\n"
            + "    vec3 colour = mix(centre.rgb, sum / weight, smoothing);\n"
            + "    colour = mix(colour, log(colour * 2.0 + 1.0) / log(3.0), whitening);\n"
            + "    gl_FragColor = vec4(colour, centre.a);\n"
            + "}";

    int beautyLevel;
    int whiteningLevel;
    private int width;
    private int height;
    private int texelSizeLocation;
    private int smoothingLocation;
    private int whiteningLocation;

    BeautyFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
        rendersToTexture = true;
    }

    @Override
    public void onInit() {
        super.onInit();
        texelSizeLocation = GLES20.glGetUniformLocation(mGLProgId, "texelSize");
        smoothingLocation = GLES20.glGetUniformLocation(mGLProgId, "smoothing");
        whiteningLocation = GLES20.glGetUniformLocation(mGLProgId, "whitening");
    }

    /** Size of the input frame; the output takes it too until setTargetResolution says otherwise. */
    void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        onOutputSizeChanged(width, height);
    }

    void setTargetResolution(int width, int height) {
        onOutputSizeChanged(width, height);
    }

    void setBeautyLevel(int level) {
        beautyLevel = level;
    }

    void setWhiteningLevel(int level) {
        whiteningLevel = level;
    }

    /** Runs on the render thread; the first call builds the program. */
    int process(int textureId) {
        if (!isInitialized()) {
            init();
        }
        GLES20.glUseProgram(mGLProgId);
        GLES20.glUniform2f(texelSizeLocation, 1.0f / Math.max(width, 1), 1.0f / Math.max(height, 1));
        GLES20.glUniform1f(smoothingLocation, beautyLevel / 10.0f);
        GLES20.glUniform1f(whiteningLocation, whiteningLevel / 10.0f);
        return renderToTexture(textureId);
    }

    void release() {
        destroy();
    }
}
