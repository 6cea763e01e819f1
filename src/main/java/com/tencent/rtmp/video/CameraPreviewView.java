/*
 * Drives camera capture for live streaming on a GL surface. openCamera picks a camera, preview
 * size, frame rate and rotation. setupRenderPipeline then builds the SurfaceTexture, texture
 * renderer, BeautyFilter, watermarkRenderer and HWVideoEncoder against the current EGL context.
 * Public setters and touch focus never touch GL state directly; they append Runnables to
 * pendingTasks, which onDrawFrame drains before each frame. Each drawn frame goes camera texture →
 * textureRenderer offscreen pass → BeautyFilter → watermarkRenderer on screen, and the same
 * processed texture id goes to the encoder. pendingTasks doubles as the lock for camera changes
 * made from other threads, and frames are drawn only while cameraState is 1.
 */
package com.tencent.rtmp.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.EGL14;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.TXRtmpApi;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.Rotation;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

/**
 * Also serves as the Camera.AutoFocusCallback passed to autoFocus in focusOnTouch, so focus
 * results arrive in onAutoFocus.
 */
public class CameraPreviewView extends GLSurfaceBase implements Camera.AutoFocusCallback
{
    /**
     * Requested preview dimensions; the field defaults are always replaced, because the only
     * constructor assigns both.
     */
    private final class PreviewSize
    {
        public int width  = 1280;
        public int height = 720;
        PreviewSize(int w, int h)
        {
            width = w;
            height = h;
        }
    }

    static final String LOG_TAG = CameraPreviewView.class.getSimpleName();
    Context  appContext;
    Handler  mainHandler;
    TXCloudVideoView videoView;

    public CameraPreviewView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        appContext = context;
        mainHandler = new Handler(appContext.getMainLooper());
        pendingTasks = new LinkedList<>();

        // Direct, native-order buffers sized at four bytes per float (length << 2); position(0)
        // rewinds after put so readers start at the first coordinate.
        vertexBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.CUBE.length << 2).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(TextureRotationUtil.CUBE).position(0);

        textureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length << 2).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // textureBuffer gets an initial coordinate set here and is overwritten in openCamera
        // according to screenOrientation.
        textureBuffer.put(TextureRotationUtil.getRotation(Rotation.NORMAL, false, true)).position(0);
        encoderConfig = new HWVideoEncoder.EncoderParams();
        cameraConfig = new ExternalTextureFilter.FrameSpec();
        // encoderConfig.cameraConfig and cameraConfig are the same object, so values openCamera
        // writes into cameraConfig (such as screenOrientation) are read through
        // encoderConfig.cameraConfig in setupRenderPipeline.
        encoderConfig.cameraConfig = cameraConfig;
    }

    // (Re)creates the encoder, renderers, camera texture and beauty filter; returns false if the encoder fails to start.
    static boolean setupRenderPipeline(CameraPreviewView view)
    {
        // openCamera raises encoderConfig.resolutionChanged when the resolution preset
        // changes. It is cleared first so the teardown happens once, and everything built below is
        // then recreated at the new size.
        if (view.encoderConfig.resolutionChanged) {
            view.encoderConfig.resolutionChanged = false;

            if (view.watermarkRenderer != null) {
                view.watermarkRenderer.destroy();
                view.watermarkRenderer = null;
            }

            if (view.textureRenderer != null) {
                view.textureRenderer.destroy();
                view.textureRenderer = null;
            }

            if (view.cameraTexture != null) {
                view.cameraTexture.release();
                view.cameraTexture = null;
            }

            if (view.imageFilter != null) {
                view.imageFilter.release();
                view.imageFilter = null;
            }

            if (view.videoEncoder != null) {
                view.videoEncoder.stopPublishing();
                view.videoEncoder = null;
            }
        }

        // Each component below is created only when its field is null, so calling this again after
        // a partial teardown, as CameraSwitchTask does, rebuilds just the missing pieces.
        if (view.videoEncoder == null) {
            view.videoEncoder = new HWVideoEncoder();

            // The encoder receives whatever EGL context is current on the calling thread, so this
            // has to run on the render thread that calls onDrawFrame, for example from a queued
            // task.
            view.encoderConfig.eglContext = EGL14.eglGetCurrentContext();

            // On failure the encoder is stopped and dropped, and false is returned before any
            // renderer or texture is created.
            if (!view.videoEncoder.startEncoding(view.encoderConfig)) {
                view.videoEncoder.stopPublishing();
                Log.e(LOG_TAG, "Init Video Encoder Failed!");
                view.videoEncoder = null;
                return false;
            }
            if (view.videoEncoder != null) {
                view.videoEncoder.startRecording();
            }
        }

        if (view.watermarkRenderer == null) {
            view.watermarkRenderer = new GPUImageFilter();
            view.watermarkRenderer.init();
            // The two sizing calls are made only once viewWidth is known. For a screenOrientation
            // of 1 or 3, frameWidth and frameHeight are passed in order with
            // false; otherwise they are swapped and passed with true.
            if (view.viewWidth != 0) {
                view.watermarkRenderer.resizeOutput(view.viewWidth, view.viewHeight);

                if ((view.encoderConfig.cameraConfig.screenOrientation != 3) && (view.encoderConfig.cameraConfig.screenOrientation != 1)) {
                    view.watermarkRenderer.cropToOutput(view.frameHeight, view.frameWidth, view.viewWidth, view.viewHeight, view.textureBuffer, true);
                } else {
                    view.watermarkRenderer.cropToOutput(view.frameWidth, view.frameHeight, view.viewWidth, view.viewHeight, view.textureBuffer, false);
                }
            }
        }

        if (view.textureRenderer == null) {
            view.textureRenderer = new ExternalTextureFilter();
            view.textureRenderer.init();

            // textureRenderer gets the camera preview size, the encoder output size and the
            // rotation angle in degrees.
            view.textureRenderer.configure(view.cameraConfig.width,
                    view.cameraConfig.height,
                    view.encoderConfig.width,
                    view.encoderConfig.height,
                    view.cameraConfig.rotation);
        }

        if (view.cameraTexture == null) {
            // The SurfaceTexture wraps the texture id made in onSurfaceCreated; its buffer size is
            // frameWidth x frameHeight, the encoder size after any quarter-turn swap in
            // openCamera.
            view.cameraTexture = new SurfaceTexture(view.oesTextureId);
            view.cameraTexture.setDefaultBufferSize(view.frameWidth, view.frameHeight);
            view.cameraTexture.setOnFrameAvailableListener(view.frameListener);
        }

        if (view.imageFilter == null) {
            view.imageFilter = new BeautyFilter();
            view.imageFilter.setSize(view.frameWidth, view.frameHeight);
            // New filters pick up the stored beautyLevel and whiteningLevel, so levels set earlier
            // survive a rebuild.
            view.imageFilter.setBeautyLevel(view.beautyLevel);
            view.imageFilter.setWhiteningLevel(view.whiteningLevel);
        }
        return true;
    }

    static void startCameraPreview(CameraPreviewView view) throws Exception
    {
        // Runs when not yet previewing, or when cameraState is 2, which allows starting again even
        // though previewing is already true.
        if (!view.previewing || view.cameraState == 2) {
            try {
                // A missing texture or camera throws into the catch just below, which prints a
                // stack trace and passes the exception on with previewing and cameraState
                // unchanged, so InitPreviewTask tears the setup down and reports the failure.
                if (view.cameraTexture == null) {
                    throw new NullPointerException();
                }
                if (view.camera == null) {
                    throw new NullPointerException();
                }
                view.camera.setPreviewTexture(view.cameraTexture);
                view.camera.startPreview();
                view.previewing = true;
                notifyCameraOpened();
                // cameraState 1 is the only state in which onDrawFrame draws frames; the view is
                // shown from the main thread.
                view.cameraState = 1;
                view.mainHandler.post(new ShowViewTask(view));
                Log.e(LOG_TAG, "openCamera done");
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    public final void setWatermark(Bitmap bitmap, int offsetX, int offsetY, TXCloudVideoView videoView, int resolutionPreset, boolean frontCamera, boolean autoFocus, int frameRate, int bitrateKbps, int iFrameInterval)
    {
        // Visibility and the render request happen on the main thread. The setup itself runs
        // later, when onDrawFrame drains InitPreviewTask. The videoView parameter is only passed
        // along and does not assign the field.
        mainHandler.post(new RenderStartTask(this));
        enqueueTask(new InitPreviewTask(this, videoView, offsetX, offsetY, bitmap, resolutionPreset, frontCamera, autoFocus, frameRate, bitrateKbps, iFrameInterval));
    }

    public final boolean isZoomSupported() {
        if (camera != null) {
            // Zoom counts as supported only when the max zoom is positive and isZoomSupported also
            // reports true.
            Camera.Parameters params = camera.getParameters();
            if (params.getMaxZoom() > 0 && params.isZoomSupported()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns 0 when no camera is open, the same value as a camera with no zoom steps.
     */
    public final int getMaxZoom() {
        if (camera != null) {
            Camera.Parameters params = camera.getParameters();
            return params.getMaxZoom();
        }
        return 0;
    }

    public final boolean setZoom(int value) {
        if (camera != null) {
            Camera.Parameters params = camera.getParameters();
            if (params.getMaxZoom() > 0 && params.isZoomSupported()) {
                // The accepted range is 0..getMaxZoom() inclusive. Out-of-range values,
                // unsupported zoom and a failing setParameters all return false.
                if (value < 0|| value > params.getMaxZoom()) {
                    TXLog.e(LOG_TAG, "invalid zoom value : " + value + ", while max zoom is " + params.getMaxZoom());
                }else {
                    try {
                        params.setZoom(value);
                        camera.setParameters(params);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                TXLog.e(LOG_TAG, "camera not support zoom!");
            }
        }
        return false;
    }

    public final void stopCamera()
    {
        // Holding the pendingTasks lock keeps this from interleaving with setFlashEnabled and with
        // task polling in onDrawFrame. stopPreview runs only while previewing. cameraState 4 stops
        // onDrawFrame from drawing, and GL-side cleanup is left to ReleaseTask on the next draw
        // pass.
        synchronized (pendingTasks)
        {
            if (videoEncoder != null)
            {
                videoEncoder.requestStop();
            }
            if (camera != null)
            {
                if (previewing)
                {
                    camera.stopPreview();
                }
                camera.release();
                camera = null;
            }
            cameraState = 4;
        }
        enqueueTask(new ReleaseTask(this));
    }

    public final void setBeautyLevel(int level)
    {
        // The level is kept for any BeautyFilter created later and is also queued as
        // ApplyLevelTask for the render thread.
        beautyLevel = level;
        enqueueTask(new ApplyLevelTask(this, level));
    }

    public final void setWhiteningLevel(int level)
    {
        whiteningLevel = level;
        enqueueTask(new ApplyModeTask(this, level));
    }

    public final void setFilterType(int index)
    {
        // Like the other setters here, this only queues a task, so the change takes effect when
        // the next draw pass runs it.
        enqueueTask(new ApplyIndexTask(this, index));
    }

    public final void setTargetResolution(int width, int height)
    {
        enqueueTask(new ApplySizeTask(this, width, height));
    }

    public final void switchCamera()
    {
        enqueueTask(new CameraSwitchTask(this));
    }

    public final boolean setFlashEnabled(boolean enabled)
    {
        synchronized (pendingTasks)
        {
            // Flash can only change while previewing with an open camera; otherwise false is
            // returned.
            if ((previewing) && (camera != null))
            {
                Camera.Parameters params = camera.getParameters();
                List<String> flashModes = params.getSupportedFlashModes();
                boolean success = true;
                if (enabled)
                {
                    // Turning on needs the "torch" mode and turning off needs "off". An
                    // unsupported mode leaves params unchanged, but setParameters is still called
                    // and false is returned.
                    if ((flashModes != null) && (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)))
                    {
                        TXLog.i(LOG_TAG, "set FLASH_MODE_TORCH");
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    }
                    else
                    {
                        success = false;
                    }
                }
                else if ((flashModes != null) && (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)))
                {
                    TXLog.i(LOG_TAG, "set FLASH_MODE_OFF");
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                }
                else
                {
                    success = false;
                }
                
                try
                {
                    camera.setParameters(params);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    success = false;
                }
                return success;
            }
            return false;
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        // The texture generated here is the one the SurfaceTexture in setupRenderPipeline wraps,
        // and textureMatrix receives its per-frame transform; a new surface gets a fresh id.
        super.onSurfaceCreated(gl, config);
        
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        oesTextureId = textures[0];
        textureMatrix = new float[16];
    }
    
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
        // Resizing is not applied here but deferred through setViewSize to the task queue.
        setViewSize(width, height);
    }
    
    @Override
    public void onDrawFrame(GL10 gl)
    {
        // Queued tasks run before drawing, so setting changes and pipeline setup land before this
        // frame.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        
        for (;;)
        {
            Runnable task;
            // Each task is removed under the lock but run outside it, so other threads can keep
            // enqueueing meanwhile. Tasks added while draining run in this same pass, because the
            // loop stops only on an empty queue.
            synchronized (pendingTasks)
            {
                if (pendingTasks.isEmpty()) {
                    break;
                }
                task = pendingTasks.poll();
            }
            if (task != null) {
                task.run();
            }
        }

        // Frames are drawn only while previewing, with cameraState 1 and hasNewFrame set.
        // updateTexImage latches the newest camera image, and getTransformMatrix fetches the
        // matrix that belongs to it.
        if (previewing && (cameraState == 1) && hasNewFrame)
        {
            cameraTexture.updateTexImage();
            cameraTexture.getTransformMatrix(textureMatrix);
            textureRenderer.setTransformMatrix(textureMatrix);
            // Offscreen passes run at frame size. The viewport then switches to view size before
            // watermarkRenderer.draw, and the encoder gets the same processed texture id that is
            // drawn on screen.
            GLES20.glViewport(0, 0, frameWidth, frameHeight);
            int textureId = textureRenderer.renderToTexture(oesTextureId);
            textureId = imageFilter.process(textureId);
            GLES20.glViewport(0, 0, viewWidth, viewHeight);
            watermarkRenderer.draw(textureId);
            videoEncoder.setTextureId(textureId);
            videoEncoder.onFrameAvailable(cameraTexture);
        }
    }
    
    final void setViewSize(int width, int height)
    {
        // Arguments are handed to FrameSizeTask as height first, then width.
        enqueueTask(new FrameSizeTask(this, height, width));
    }

    /**
     * resolutionPreset is 0, 1 or 2 for 640x360, 960x540 or 1280x720, and screenOrientation counts
     * quarter turns. Returns false with camera null when no preferred preview size exists or any
     * step throws.
     */
    final boolean openCamera(int resolutionPreset, boolean frontCamera, boolean autoFocus, int screenOrientation, int encodeFps, int encodeBitrate, int keyFrameIntv)
    {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // If several cameras share a facing, the last one listed wins.
            for (int i = 0; i < Camera.getNumberOfCameras(); ++i) {
                Camera.getCameraInfo(i, info);
                Log.i(LOG_TAG, "camera index " + i + ", facing = " + info.facing);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    frontCameraId = i;
                }
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    backCameraId = i;
                }
            }

            Log.i(LOG_TAG, "camera front, id = " + frontCameraId);
            Log.i(LOG_TAG, "camera back , id = " + backCameraId);

            // With only one facing present, both ids point at it, so either request opens that
            // camera.
            if (frontCameraId == -1 && backCameraId != -1) {
                frontCameraId = backCameraId;
            }
            if (backCameraId == -1 && frontCameraId != -1) {
                backCameraId = frontCameraId;
            }
            if (frontCamera) {
                camera = Camera.open(frontCameraId);
            } else{
                camera = Camera.open(backCameraId);
            }

            // CameraSwitchTask reads cameraConfig.frontCamera and cameraConfig.autoFocus back to
            // reopen.
            cameraConfig.frontCamera = frontCamera;

            Camera.Parameters params = camera.getParameters();
            List<String> focusModes = params.getSupportedFocusModes();
            cameraConfig.autoFocus = autoFocus;
            // Auto focus is used when requested and supported; otherwise continuous-video if
            // supported; otherwise the camera's current focus mode is kept.
            if (autoFocus && (focusModes != null) && (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)))
            {
                Log.i(LOG_TAG, "support FOCUS_MODE_AUTO");
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            else if ((focusModes != null) && (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)))
            {
                Log.i(LOG_TAG, "support FOCUS_MODE_CONTINUOUS_VIDEO");
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }

            List<Camera.Size> sizes = params.getSupportedPreviewSizes();
            for (int i = 0; i < sizes.size(); ++i)
            {
                Camera.Size s = sizes.get(i);
                Log.i(LOG_TAG, String.format("camera supported preview size %dx%d", s.width, s.height));
            }
            
            // With no matching size for the preset, the camera is released, a toast is posted to
            // the main thread and the method fails.
            PreviewSize previewSize = findPreviewSize(resolutionPreset);
            if (previewSize == null)
            {
                camera.release();
                camera = null;
                mainHandler.post(new UnsupportedResolutionToast(this));
                Log.d(LOG_TAG, "step1：不支持的视频分辨率");
                return false;
            }
            Log.i("search", String.format("get camera supported preview size %d * %d ", previewSize.width, previewSize.height));
            
            cameraConfig.width = previewSize.width;
            cameraConfig.height = previewSize.height;
            params.setPreviewSize(previewSize.width, previewSize.height);
            
            // These encoder settings are stored so CameraSwitchTask can pass them back into
            // openCamera.
            encoderConfig.frameRate = encodeFps;
            encoderConfig.bitrate = encodeBitrate;
            encoderConfig.iFrameInterval = keyFrameIntv;

            // The preview frame rate is the supported rate closest to encodeFps.
            int targetFramerate = chooseFrameRate(encodeFps);
            params.setPreviewFrameRate(targetFramerate);
            // appContext must be an Activity; any other Context throws here, and openCamera
            // returns false through the catch.
            Activity activity = (Activity)appContext;
            int cameraId = frontCamera ? frontCameraId : backCameraId;

            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, cameraInfo);

            int degrees = 0;
            switch (activity.getWindowManager().getDefaultDisplay().getRotation())
            {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    degrees = 0;
                    break;
            }
            int result;
            // The front camera adds the display angle and mirrors; the back camera subtracts it.
            // Example: a back camera with orientation 90 and display rotation 1 (90 degrees) gives
            // (90 - 90 + 360) % 360 = 0.
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (cameraInfo.orientation + degrees) % 360;
                result = (360 - result) % 360;  // compensate the mirror
            } else {  // back-facing
                result = (cameraInfo.orientation - degrees + 360) % 360;
            }
            TXLog.i("displayAngle", "degrees=" + degrees + ", orientation=" + cameraInfo.orientation);

            // The angle is shifted back 90 degrees and forward by screenOrientation quarter turns,
            // then wrapped into 0..359. Continuing the example with screenOrientation 0: 0 - 90 =
            // -90, then (-90 + 0 + 360) % 360 = 270.
            result -= 90;

            result = (result + screenOrientation * 90 + 360) % 360;
            // screenOrientation is kept and read back as a quarter-turn count, both in
            // setupRenderPipeline and below.
            cameraConfig.screenOrientation = screenOrientation;
            switch (resolutionPreset) {
                case 0:
                    encoderConfig.width = 640;
                    encoderConfig.height = 360;
                    break;
                case 1:
                    encoderConfig.width = 960;
                    encoderConfig.height = 540;
                    break;
                case 2:
                    encoderConfig.width = 1280;
                    encoderConfig.height = 720;
                    break;
                default:
                    encoderConfig.width = 640;
                    encoderConfig.height = 360;
                    break;
            }

            // The encoder API receives the rotation angle before
            // 90 and 270 are swapped, so in the example it gets 270, while textureRenderer and
            // calcFocusRect later use 90.
            cameraConfig.rotation = result;

            TXRtmpApi.setVideoEncoderParam(encoderConfig.width, encoderConfig.height, cameraConfig.rotation);


            if (cameraConfig.rotation == 90) {
                cameraConfig.rotation = 270;
            } else if(cameraConfig.rotation == 270) {
                cameraConfig.rotation = 90;
            }

            int faceRot = 90;
            int camRot = cameraConfig.rotation;
            // camRot cancels out, so minRot depends only on screenOrientation: 0→90, 1→0, 2→270,
            // 3→180. The matching coordinate set is written into textureBuffer.
            int minRot = (camRot + faceRot - faceRot*encoderConfig.cameraConfig.screenOrientation - camRot + 3600) % 360;
            switch (minRot) {
                case 90:
                    textureBuffer.put(TextureRotationUtil.getRotation(Rotation.ROTATION_90, false, false)).position(0);
                    break;
                case 180:
                    textureBuffer.put(TextureRotationUtil.getRotation(Rotation.ROTATION_180, false, false)).position(0);
                    break;
                case 270:
                    textureBuffer.put(TextureRotationUtil.getRotation(Rotation.ROTATION_270, false, false)).position(0);
                    break;
                default:
                    textureBuffer.put(TextureRotationUtil.getRotation(Rotation.NORMAL, false, false)).position(0);
                    break;
            }

            // A 90 or 270 degree result turns the image a quarter, so encoder width and height are
            // swapped; the 270 of the example turns 640x360 into 360x640.
            if (result == 90 || result == 270) {
                int old = encoderConfig.width;
                encoderConfig.width = encoderConfig.height;
                encoderConfig.height = old;
            }
            // A changed resolution preset raises encoderConfig.resolutionChanged, which makes the
            // next setupRenderPipeline tear down and rebuild.
            if (encoderConfig.resolutionPreset != resolutionPreset) {
                encoderConfig.resolutionChanged = true;
            }
            encoderConfig.resolutionPreset = resolutionPreset;

            TXRtmpApi.setVideoPixel(encoderConfig.width, encoderConfig.height);
            TXRtmpApi.switchCamera(frontCamera);

            // Display orientation stays 0 because rotation is applied through textureBuffer and
            // textureRenderer instead.
            camera.setDisplayOrientation(0);

            // focusOnTouch sets areas only when the matching flag is true.
            cameraConfig.focusAreasSupported = false;
            cameraConfig.meteringAreasSupported = false;

            // 是否支持开启预览期间实时聚焦
            if (autoFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                if (params.getMaxNumFocusAreas() > 0) {
                    cameraConfig.focusAreasSupported = true;
                }
                // 是否支持 AE
                if (params.getMaxNumMeteringAreas() > 0) {
                    cameraConfig.meteringAreasSupported = true;
                }
            }

            camera.setParameters(params);
            mainHandler.post(new CameraOpenedLogTask(this, targetFramerate));


            // frameWidth and frameHeight take the encoder size after the swap; they size the
            // SurfaceTexture, the BeautyFilter and the offscreen viewport.
            frameHeight = encoderConfig.height;
            frameWidth = encoderConfig.width;

            return true;
        } catch (Exception e) {
            // Any exception from enumeration through setParameters posts the failure toast and
            // returns false with camera null, releasing a camera that was already opened.
            mainHandler.post(new CameraOpenFailToast(this));
            Log.e(LOG_TAG, "打开摄像头失败，请确认摄像头权限是否打开");
            if (camera != null) {
                camera.release();
            }
            camera = null;
            e.printStackTrace();
            return false;
        }
    }
    
    static void notifyCameraOpened()
    {
        Bundle params = new Bundle();
        params.putString("EVT_DESCRIPTION", "step1:打开摄像头成功");
        // Reports the camera-opened event to TXRtmpApi and marks video capture as active; called
        // from startCameraPreview and after a camera switch.
        TXRtmpApi.onPushEvent(1003, params);
        TXRtmpApi.setVideoCaptureState(true);
    }

    /**
     * Every queued Runnable runs at the start of the next onDrawFrame, in insertion order.
     */
    private void enqueueTask(Runnable task)
    {
        synchronized (pendingTasks)
        {
            pendingTasks.add(task);
        }
    }
    
    /**
     * Candidates are tried in preference order, and the first one the camera supports wins. For
     * example, preset 1 on a camera offering 960x720 and 1280x720 but not 960x540 returns 960x720.
     * Unknown presets have no candidates and give null.
     */
    private PreviewSize findPreviewSize(int resolutionPreset)
    {
        List<Camera.Size> supportedSizes = camera.getParameters().getSupportedPreviewSizes();
        List<PreviewSize> candidates = new ArrayList<>();
        switch (resolutionPreset) {
            case 0:
                candidates.add(new PreviewSize(640, 360));
                candidates.add(new PreviewSize(640, 480));
                candidates.add(new PreviewSize(768, 432));
                break;
            case 1:
                candidates.add(new PreviewSize(960, 540));
                candidates.add(new PreviewSize(960, 720));
                candidates.add(new PreviewSize(1280, 720));
                break;
            case 2:
                candidates.add(new PreviewSize(1280, 720));
                break;
            default:
                break;
        }
        for (int i = 0; i < candidates.size(); ++i)
        {
            PreviewSize candidate = candidates.get(i);
            for (int k = 0; k < supportedSizes.size(); ++k)
            {
                Camera.Size size = supportedSizes.get(k);
                if ((size.width == candidate.width) && (size.height == candidate.height)) {
                    return candidate;
                }
            }
        }
        return null;
    }

    /**
     * Starts from the first supported rate and keeps the one closest to targetFpts; the strict
     * comparison keeps the earlier entry on ties. Example: [15, 24, 30] with target 20 gives 24,
     * and [24, 30] with target 27 keeps 24. An empty list throws from get(0), which openCamera
     * catches.
     */
    private int chooseFrameRate(int targetFpts)
    {
        List<Integer> supportedFpts = camera.getParameters().getSupportedPreviewFrameRates();
        int targetFps = supportedFpts.get(0).intValue();
        int delta2 = targetFps-targetFpts;
        for (int i = 0; i < supportedFpts.size(); ++i)
        {
            int fps = supportedFpts.get(i).intValue();

            int delta1 = fps-targetFpts;
            if (Math.abs(delta1)-Math.abs(delta2)<0)
            {
                targetFps = fps;
                delta2 = delta1;
            }
        }
        TXLog.i(LOG_TAG, "choose fpts="+targetFps);
        return targetFps;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Focus is handled later on the render thread by TouchFocusTask. Returning false means the
        // view does not consume the touch, so it receives no further events of that gesture.
        enqueueTask(new TouchFocusTask(this, event));
        return false;
    }
    
    @Override
    public void onAutoFocus(boolean success, Camera camera)
    {
        // Only failures are logged; a successful focus has no further effect.
        if (!success) {
            Log.e(LOG_TAG, "Camera Focus Failed");
        }
    }

    /**
     * Maps a rectangle in touch-view coordinates into the -1000..1000 space that Camera.Area uses,
     * undoing the mirror and the rotation held in cameraConfig.rotation. A view with zero width
     * or height yields an empty rect.
     */
    final Rect calcFocusRect(int focusBoxSize, int focusAreaSize, Rect cropBoxInView) {
        Rect focusBox = new Rect(0, 0, 0, 0);

        if (0 == viewHeight || 0 == viewWidth) {
            return focusBox;
        }

        float scaleX = (float) focusBoxSize / viewWidth;
        float scaleY = (float) focusAreaSize / viewHeight;
        float scale = scaleX;
        // Uses scaleX when the view height scaled by it exceeds focusAreaSize, else scaleY.
        // Example: a 1080x1920 view and a touch view of the same size give scaleX = 1; 1920 is not
        // greater than 1920, so scaleY = 1 is used.
        if (!(viewHeight * scaleX > focusAreaSize)) {
            scale = scaleY;
        }

        float sourceWidth = scale * viewWidth;
        float sourceHeight = scale * viewHeight;
        // The matrix maps area space to view space: mirror, rotate, scale 2000 units to the source
        // size, then move the origin to the centre. Inverting it turns view points into area
        // points; in the example, the view centre (540, 960) maps back to (0, 0).
        focusMatrix.reset();
        focusMatrix.setScale(cameraConfig.frontCamera ? -1.0f : 1.0f, 1.0f);
        focusMatrix.postRotate(cameraConfig.rotation);
        focusMatrix.postScale(sourceWidth/ 2000f, sourceHeight/ 2000f);
        focusMatrix.postTranslate(sourceWidth / 2f, sourceHeight / 2f);
        focusMatrix.invert(focusMatrix);

        // Shifts the box by half the size difference between source and touch view. The box height
        // is taken from its width, which matches the square rects calcTouchRect produces.
        float maxWidthShift = (sourceWidth - focusBoxSize) / 2f;
        float maxHeightShift = (sourceHeight - focusAreaSize) / 2f;
        float left = cropBoxInView.left + maxWidthShift;
        float top = cropBoxInView.top + maxHeightShift;
        float right = left + cropBoxInView.right - cropBoxInView.left;
        float bottom = top + cropBoxInView.right - cropBoxInView.left;
        RectF drawingRectF = new RectF(left, top, right, bottom);
        focusMatrix.mapRect(drawingRectF);
        focusBox = new Rect(Math.round(drawingRectF.left), Math.round(drawingRectF.top),
                Math.round(drawingRectF.right), Math.round(drawingRectF.bottom));
        return focusBox;
    }

    /**
     * Builds a square of focusAreaSize * scale pixels centred on the touch and clamped inside
     * maxWidth x maxHeight.
     */
    final Rect calcTouchRect(int touchX, int touchY, int maxWidth, int maxHeight, float scale)
    {
        if (0 == focusAreaSize) {
            // Computed once from 70 dp and rounded to pixels: density 3 gives 70 * 3 + 0.5 =
            // 210.5, stored as 210.
            focusAreaSize = (int) (FOCUS_AREA_SIZE_DEFAULT * getResources().getDisplayMetrics().density + 0.5f);
        }

        // Truncated to int: 210 * 1.5 = 315 for the metering rect.
        int areaSize = Float.valueOf(focusAreaSize * scale).intValue();

        // Example: a touch at x = 50 with a 210 area gives 50 - 105 = -55, clamped to 0, so the
        // rect spans 0..210.
        int left = clampCoord(touchX - areaSize / 2, maxWidth - areaSize);
        int top = clampCoord(touchY - areaSize / 2,  maxHeight - areaSize);

        return new Rect(left, top, left + areaSize, top + areaSize);
    }

    /**
     * The upper bound is checked first, so when maxCoord is negative (view smaller than the area),
     * that negative value is returned.
     */
    private static int clampCoord(int coord, int maxCoord) {
        if (coord > maxCoord) {
            return maxCoord;
        } else if (coord < 0) {
            return 0;
        }
        return coord;
    }

    /**
     * Sets focus and metering areas around a touch point and starts an auto-focus cycle whose
     * result comes back to onAutoFocus.
     */
    static void focusOnTouch(CameraPreviewView view, MotionEvent event, View touchedView)
    {
        Camera.Parameters params;
        // A released or failing camera ends the touch handling here, with only a printed stack
        // trace.
        try {
            view.camera.cancelAutoFocus();
            params = view.camera.getParameters();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The focus rect uses the base area size and the metering rect 1.5 times it; the on-screen
        // indicator is posted only when videoView is set.
        Rect focusRect = view.calcTouchRect((int) event.getX(), (int) event.getY(), touchedView.getWidth(), touchedView.getHeight(), 1.0F);
        Rect meteringRect = view.calcTouchRect((int) event.getX(), (int) event.getY(), touchedView.getWidth(), touchedView.getHeight(), 1.5F);
        if (view.videoView != null) {
            view.mainHandler.post(new TouchFocusRectTask(view, focusRect));
        }
        if (view.cameraConfig.focusAreasSupported) {
            List<Camera.Area> focusAreas = new ArrayList<>();
            // Each list holds a single area with weight 1000, the top of the Camera.Area weight
            // range.
            focusAreas.add(new Camera.Area(view.calcFocusRect(touchedView.getWidth(), touchedView.getHeight(), focusRect), 1000));
            params.setFocusAreas(focusAreas);
        }
        if (view.cameraConfig.meteringAreasSupported) {
            List<Camera.Area> meteringAreas = new ArrayList<>();
            meteringAreas.add(new Camera.Area(view.calcFocusRect(touchedView.getWidth(), touchedView.getHeight(), meteringRect), 1000));
            params.setMeteringAreas(meteringAreas);
        }
        try {
            // autoFocus gets this view as callback; any exception from applying parameters or
            // starting focus is only printed.
            view.camera.setParameters(params);
            view.camera.autoFocus(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private static final int     FOCUS_AREA_SIZE_DEFAULT = 70;
    /**
     * Holds Runnables for the render thread and is also the monitor that serializes camera access
     * from other threads.
     */
    private final Queue<Runnable> pendingTasks;
    SurfaceTexture cameraTexture;
    final FloatBuffer textureBuffer;
    private float[] textureMatrix;
    ExternalTextureFilter textureRenderer;
    BeautyFilter imageFilter;
    Camera camera;
    HWVideoEncoder videoEncoder;
    
    SurfaceTexture.OnFrameAvailableListener frameListener = new FrameAvailableListener(this);
    /**
     * Cleared by CameraSwitchTask after it drops the old texture; onDrawFrame draws only while it
     * is true.
     */
    boolean hasNewFrame = false;
    private int cachedCameraId = -1;
    private int frontCameraId = -1;
    private int backCameraId  = -1;
    int beautyLevel = 0;   //美颜等级
    int whiteningLevel = 0;     //美白等级
    boolean previewing = false;
    /**
     * 0 initially, 1 while previewing and drawing, 2 lets startCameraPreview start again, 4 after
     * stopCamera.
     */
    int cameraState = 0;
    private boolean paused = false;
    private final FloatBuffer vertexBuffer;
    /**
     * -1 until onSurfaceCreated generates the texture.
     */
    int oesTextureId = -1;
    HWVideoEncoder.EncoderParams encoderConfig;
    ExternalTextureFilter.FrameSpec cameraConfig;
    boolean firstFrameDone = false;

    private Matrix focusMatrix = new Matrix();
    /**
     * 0 until calcTouchRect first computes it from the display density.
     */
    private int focusAreaSize = 0;
}
