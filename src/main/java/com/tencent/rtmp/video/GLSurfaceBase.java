/*
 * The GLSurfaceView that CameraPreviewView draws on: it is its own renderer on an OpenGL ES 2.0
 * context and renders when asked (requestRender), which the camera's frame callback and the
 * setters' callers do. It holds the sizes and the on-screen renderer that the render-thread tasks
 * share: viewWidth x viewHeight is the surface, frameWidth x frameHeight the captured and encoded
 * frame, and watermarkRenderer draws the processed frame on screen.
 */
package com.tencent.rtmp.video;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public abstract class GLSurfaceBase extends GLSurfaceView implements GLSurfaceView.Renderer {
    int viewWidth;
    int viewHeight;
    int frameWidth;
    int frameHeight;
    GPUImageFilter watermarkRenderer;

    public GLSurfaceBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
    }

    /**
     * Called on the render thread when it has applied a queued change (a new size, a release):
     * wakes the threads that wait on this view for it.
     */
    final void waitOrNotify() {
        synchronized (this) {
            notifyAll();
        }
    }
}
