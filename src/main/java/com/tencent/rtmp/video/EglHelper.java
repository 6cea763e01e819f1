/*
 * Sets up EGL14 for OpenGL ES 2 rendering into an Android Surface: initialize gets and starts the
 * default display, picks an 8-bit RGBA recordable config, creates a context and window surface and
 * makes them current on the calling thread. swapBuffers and setPresentationTime then act on that
 * surface, and release undoes the setup. initialize must run first, since before it display,
 * surface and context hold the EGL "no object" values.
 */
package com.tencent.rtmp.video;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

public final class EglHelper {
    private EGLConfig eglConfig;
    private EGLDisplay eglDisplay;
    private EGLSurface eglSurface;
    private EGLContext eglContext;

    public EglHelper() {
        eglDisplay = EGL14.EGL_NO_DISPLAY;
        eglSurface = EGL14.EGL_NO_SURFACE;
        eglContext = EGL14.EGL_NO_CONTEXT;
    }

    /**
     * Reads the last EGL error of the calling thread and turns anything but EGL_SUCCESS into a
     * RuntimeException with the code in hex.
     */
    private static void checkEglError(String info) {
        int error;
        if ((error = EGL14.eglGetError()) != EGL14.EGL_SUCCESS) {
            throw new RuntimeException(info + " : egl error: 0x" + Integer.toHexString(error));
        }
    }

    public final void release() {
        // The context and surface are unbound from the thread first so they can be destroyed, then
        // the display is terminated.
        EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(eglDisplay, eglSurface);
        EGL14.eglDestroyContext(eglDisplay, eglContext);
        EGL14.eglTerminate(eglDisplay);
    }

    public final void setPresentationTime(long nanoseconds) {
        if (eglDisplay != null && eglSurface != null) {
            EGLExt.eglPresentationTimeANDROID(eglDisplay, eglSurface, nanoseconds);
        }
    }

    public final void initialize(Surface surface) {
        if (surface == null || !surface.isValid()) {
            throw new RuntimeException("surface is not valid");
        }
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (EGL14.EGL_NO_DISPLAY == eglDisplay) {
            throw new RuntimeException("unable to get egl14 display");
        }
        int[] version = new int[2];
        // Major version goes into version[0] and minor into version[1].
        if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
            throw new RuntimeException("unable to initialize egl14");
        }
        EGLConfig[] configs = new EGLConfig[1];
        // Asks for exactly one config; EGL_RECORDABLE_ANDROID set to 1 requests a config whose
        // surfaces can feed a video encoder.
        EGL14.eglChooseConfig(eglDisplay,
                new int[] {
                    EGL14.EGL_RED_SIZE,        8,
                    EGL14.EGL_GREEN_SIZE,      8,
                    EGL14.EGL_BLUE_SIZE,       8,
                    EGL14.EGL_ALPHA_SIZE,      8,
                    EGL14.EGL_RENDERABLE_TYPE,
                    EGL14.EGL_OPENGL_ES2_BIT,
                    EGLExt.EGL_RECORDABLE_ANDROID,
                    1,
                    EGL14.EGL_NONE
                }, 0,
                configs,
                0,
                1,
                new int[1], 0);
        checkEglError("eglChooseConfig");
        eglConfig = configs[0];

        eglContext = EGL14.eglCreateContext(eglDisplay,
                eglConfig,
                EGL14.EGL_NO_CONTEXT,
                new int[] {
                    EGL14.EGL_CONTEXT_CLIENT_VERSION,
                    2,
                    EGL14.EGL_NONE
                }, 0);
        checkEglError("eglCreateContext");

        eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, eglConfig, surface, new int[] {
                EGL14.EGL_NONE
        }, 0);
        checkEglError("eglCreateWindowSurface");

        // Makes the new context current on the calling thread, so later GL calls and swapBuffers
        // must come from that same thread.
        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
        checkEglError("eglMakeCurrent");
    }

    public final void swapBuffers() {
        if (eglDisplay != null && eglSurface != null) {
            EGL14.eglSwapBuffers(eglDisplay, eglSurface);
        }
    }
}
