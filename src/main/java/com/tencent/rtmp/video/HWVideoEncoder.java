/*
 * Encodes OpenGL textures to H.264 with a hardware MediaCodec and hands the output to TXRtmpApi
 * for publishing. startEncoding starts one Looper thread, waits until its EncoderHandler exists,
 * then configures the codec, EGL core and texture drawer. Every later request becomes a message:
 * startRecording creates the codec input surface and starts the codec, and each onFrameAvailable
 * draws the current texture into that surface and drains the codec. The drain caches parameter-set
 * buffers, prepends them to key frames and sends the result. Handler work and the start handshake
 * share one lock, and stopPublishing tears everything down and ends the thread.
 */
package com.tencent.rtmp.video;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import com.tencent.rtmp.TXRtmpApi;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.Rotation;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

public class HWVideoEncoder implements Runnable {
    private final static String TAG = HWVideoEncoder.class.getSimpleName();

    /**
     * Configuration snapshot passed to startEncoding; the fields are package-private, so only code
     * in this package fills them in.
     */
    public static final class EncoderParams {
        EGLContext eglContext;
        int width; //编码出来的视频宽度
        int height; //编码出来的视频高度
        int bitrate; //码率
        int iFrameInterval; //I帧间隔,单位秒
        int frameRate;//帧率
        int resolutionPreset = -1;//the resolution preset of the last openCamera
        int watermarkX = 0; //标识图片绘制的起点
        int watermarkY = 0;
        Bitmap watermark = null; //水印
        boolean resolutionChanged = false;
        ExternalTextureFilter.FrameSpec cameraConfig;
    }

    /**
     * When true, the handler logs each message it handles.
     */
    private boolean               debugEnabled  = false;
    private EncoderParams         params;

    private Surface inputSurface;

    private MediaCodec encoder;
    private WindowSurface windowSurface;
    private EglCore eglCore;
    private TextureDrawer textureDrawer;
    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;
    private EncoderHandler handler;
    private int textureId;
    private int width;
    private int height;
    private int bitrateKbps;
    /**
     * Set only by the handler and releaseEncoder; frames are encoded only while it is 1.
     */
    private int state = 0;//0:创建阶段,1:可用阶段2:消亡阶段
    /**
     * Set by requestStop; it only stops frames from being drawn and leaves the codec running, and
     * MSG_START_RECORDING clears it again.
     */
    private boolean stopRequested = false;
    /**
     * Guards the thread start handshake and every message the handler processes, so public calls
     * taking it wait while a frame is being drained.
     */
    private Object lock = new Object();
    private MediaFormat outputFormat = null;
    private boolean configured = false;

    private boolean threadRunning = false;

    /**
     * Per-frame values passed to sendVideoWithH264Data: the flag is 1 for ordinary frames and 0
     * for key frames, and the counters are reset whenever new parameter sets or a key frame
     * arrive.
     */
    private int frameFlag = 0;
    private int idrCount = 0;
    private int frameIndex = 0;
    private long startTimeMs = 0;

    private boolean threadReady = false;
    /**
     * Start of the current frame-rate window and the number of frames published since then.
     */
    private long lastFpsTimeMs = 0;
    private int framesSinceFps = 0;

    MediaCodecInfo codecInfo = null;

    /**
     * Larger and smaller side of the last size passed to setSize.
     */
    public int maxDimension = 1000;
    public int minDimension = 10;

    /**
     * Copy of the most recent buffer starting with a parameter-set NAL unit; it is put in front of
     * every key frame before sending.
     */
    private byte[] spsPpsData = null;

    public HWVideoEncoder() {
        // A direct buffer in native order is needed for GL vertex data; it holds 4 bytes per float
        // of the static array and is rewound so drawing reads from the start.
        vertexBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(TextureRotationUtil.CUBE).position(0);
    }

    /**
     * Must be called before the other requests, which are dropped while handler is null. Returns
     * false below API 18 or when the codec cannot be prepared. If the thread is already running it
     * starts nothing and only reports whether the encoder is configured.
     */
    public final boolean startEncoding(EncoderParams params) {
        Log.d(TAG, "Start HWVideoEncoderSurface!");
        synchronized (lock) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                Log.e(TAG,"Video Surface Encode Need Api 18");
                return false;
            }
            if (threadRunning) {
                Log.w(TAG, "Encoder thread already running");
                return configured;
            } else {

                threadRunning = true;
                Thread thread = new Thread(this, "HWEncoderThread");
                thread.start();

                // wait releases lock, which lets run() enter its synchronized block, set
                // threadReady and notify; the loop repeats so a spurious wakeup does not continue
                // early.
                while (!threadReady) {
                    try {
                        lock.wait();
                    } catch (InterruptedException ie) { /* not expected */ }
                }
            }

            this.params = params;

            try {
                // An exception here leaves configured false, so a later call goes through
                // preparation again.
                return prepareEncoder();
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        }
    }

    public final void requestStop() {
        synchronized (lock) {
            stopRequested = true;
        }
    }

    /**
     * Runs asynchronously on the encoder thread; the codec starts there so that its EGL surface is
     * current on the thread that draws.
     */
    public final void startRecording() {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(EncoderHandler.MSG_START_RECORDING));
        }
    }

    public final void stopPublishing() {
        if (handler != null) {
            // Put at the front of the queue so teardown happens before any frames still waiting;
            // the looper then quits and the thread ends.
            handler.sendMessageAtFrontOfQueue(handler.obtainMessage(EncoderHandler.MSG_STOP_PUBLISHING));
        }
    }

    /**
     * The id is only stored; it is read when the next frame message is handled.
     */
    public final void setTextureId(int id) {
        EncoderHandler handler = this.handler;
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(EncoderHandler.MSG_SET_TEXTURE, id, 0, null));
        }
    }

    /**
     * Message carries only ints, so the 64-bit nanosecond timestamp is split into its high word
     * (arg1) and low word (arg2), with a new copy of the transform matrix as obj. The handler is read
     * once, as the encoder thread clears it when it ends while frames keep arriving.
     */
    public final void onFrameAvailable(SurfaceTexture st) {
        EncoderHandler handler = this.handler;
        if (handler != null) {
            float[] mtx = new float[16];
            st.getTransformMatrix(mtx);
            long ts = st.getTimestamp();

            handler.sendMessage(handler.obtainMessage(EncoderHandler.MSG_FRAME_AVAILABLE, (int) (ts >> 32), (int) ts, mtx));
        }
    }

    /**
     * Value is in kbps; the handler ignores it when it equals the current rate.
     */
    public final void setBitrate(int bitrate) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(EncoderHandler.MSG_SET_BITRATE, bitrate, 0, null));
        }
    }

    /**
     * Picks the colour filter that TextureDrawer draws the encoded frames with; the encoder thread
     * applies it before the next frame.
     */
    public final void setEncodeIndex(int index) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(EncoderHandler.MSG_SET_ENCODE_INDEX, index, 0, null));
        }
    }

    public final void setSize(int width, int height) {
        // Keeps the larger side as maxDimension and the smaller as minDimension, for example (360,
        // 640) gives 640 and 360.
        maxDimension = width >= height? width : height;
        minDimension = width >= height? height : width;
    }

    /**
     * Stops the codec only if it was started, releases the codec, window surface (and with it the
     * input Surface), drawer and EGL core that preparation made, also when it failed midway, and
     * always returns state to 0 so MSG_START_RECORDING can run again.
     */
    private void releaseEncoder() {
        if ( state == 1) {
            encoder.stop();
        }
        if (eglCore != null) {
            // RELEASE THE ENCODER!
            if (encoder != null) {
                encoder.release();
                encoder = null;
            }

            if ( windowSurface != null ) {
                windowSurface.release();
                windowSurface = null;
            }

            if (textureDrawer != null) {
                textureDrawer.release();
                textureDrawer = null;
            }

            eglCore.release();
            eglCore = null;

            configured = false;
        }
        state = 0;
    }

    /**
     * Runs on the caller's thread inside startEncoding. Does nothing if already configured.
     * Returns false, having created nothing, when the AVC encoder lacks surface input.
     */
    private boolean prepareEncoder() throws Exception {
        if (configured) {
            return true;
        }

        setSize(params.width,params.height);
        width = params.width;
        height = params.height;

        codecInfo = TXHWVideoEncoder.getEncoderInfo("video/avc");
        MediaCodecInfo.CodecCapabilities codecCapabilities = codecInfo.getCapabilitiesForType("video/avc");
        boolean valueFound = false;
        int[] colorFormats = codecCapabilities.colorFormats;
        // Surface input is required because frames reach the codec only through an EGL window
        // surface, never as raw buffers.
        for (int	colorFormat : colorFormats) {
            if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface) {
                valueFound = true;
                break;
            }
        }

        if (!valueFound) {
            return false;
        }

        //这里修正分辨率，让宽高为16的倍数
        int fixW = ((width + 15)/16) << 4;
        // Rounds each side up to a multiple of 16: 540 becomes ((555)/16) << 4 = 34 * 16 = 544,
        // while 720 stays 720.
        int fixH = ((height + 15)/16) << 4;

        eglCore = new EglCore(params.eglContext,EglCore.FLAG_RECORDABLE);
        MediaFormat format = MediaFormat.createVideoFormat("video/avc",fixW,fixH);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT,MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        bitrateKbps = params.bitrate;
        // Bitrate is kept in kbps and multiplied by 1024 for MediaCodec, so 800 becomes 819200
        // bits per second.
        format.setInteger(MediaFormat.KEY_BIT_RATE,bitrateKbps << 10);
        format.setInteger(MediaFormat.KEY_FRAME_RATE,params.frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL,params.iFrameInterval);
        format.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
        encoder = MediaCodec.createEncoderByType("video/avc");
        // Configured with no output surface; the input surface must be created after configure and
        // before start, which MSG_START_RECORDING does.
        encoder.configure(format,null,null,MediaCodec.CONFIGURE_FLAG_ENCODE);

        textureDrawer = new TextureDrawer();
        textureDrawer.setUp();
        // Input and output sizes use the requested width and height, not the 16-aligned codec
        // size.
        textureDrawer.setInputSize(width, height);

        if (params.watermark != null) {
            // Watermark position is stored as a fraction of the frame size, for example x 36 on a
            // 360-wide frame gives 0.1.
            final float xRatio = (float)params.watermarkX / params.width;
            final float yRatio = (float)params.watermarkY / params.height;
            textureDrawer.setWatermark(params.watermark, xRatio, yRatio);
            textureDrawer.setWatermarkEnabled(true);
        }
        else {
            textureDrawer.setWatermarkEnabled(false);
        }

        textureDrawer.setOutputSize(width, height);

        // Both branches build the same size buffer and differ only in the first boolean argument,
        // which is true when cameraConfig.frontCamera is set.
        if (false == params.cameraConfig.frontCamera)
        {
            texCoordBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4).
                    order(ByteOrder.nativeOrder()).asFloatBuffer();
            texCoordBuffer.put(TextureRotationUtil.getRotation(Rotation.NORMAL, false, false)).position(0);
        } else {
            texCoordBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4).
                    order(ByteOrder.nativeOrder()).asFloatBuffer();
            texCoordBuffer.put(TextureRotationUtil.getRotation(Rotation.NORMAL, true, false)).position(0);
        }

        // Set last so that a failure at any earlier step leaves the encoder marked as
        // unconfigured.
        configured = true;

        return true;
    }

    @Override
    public void run() {

        // A Looper must exist on this thread before the Handler is created, since the Handler
        // binds to the current thread's Looper.
        Looper.prepare();
        synchronized (lock) {
            handler = new EncoderHandler(this);
            threadReady = true;
            lock.notify();
        }

        // Blocks here handling messages until MSG_STOP_PUBLISHING quits the looper.
        Looper.loop();

        Log.d(TAG, "Encoder thread exiting");
        synchronized (lock) {
            // Clearing these lets a later startEncoding start a fresh thread and wait for its
            // handler, and makes public requests no-ops until then.
            threadRunning = false;
            threadReady = false;
            handler = null;
        }
    }

    /**
     * Holds at most one EGL surface on the given EglCore; a width and height of -1 mean none is
     * set.
     */
    public class EglSurfaceBase {
        protected EglCore eglCore;
        private EGLSurface eglSurface;

        protected int width;
        protected int height;

        protected EglSurfaceBase(EglCore eglCore) {
            eglSurface = EGL14.EGL_NO_SURFACE;
            width = -1;
            height = -1;
            this.eglCore = eglCore;
        }

        public final void createWindowSurface(Object surface) {
            // Creating a second surface without releasing the first is rejected.
            if (eglSurface != EGL14.EGL_NO_SURFACE) {
                throw new IllegalStateException("surface already created");
            }
            eglSurface = eglCore.createWindowSurface(surface);
        }

        public final void releaseSurface() {
            eglCore.releaseSurface(eglSurface);
            eglSurface = EGL14.EGL_NO_SURFACE;
            width = height = -1;
        }

        public final void makeCurrent() {
            eglCore.makeCurrent(eglSurface);
        }

        /**
         * Swapping submits the drawn frame to whatever consumes the surface; a failure is only
         * logged and returned.
         */
        public final boolean swapBuffers() {
            boolean result = eglCore.swapBuffers(eglSurface);
            if (!result) {
                Log.d("EglSurfaceBase", "WARNING: swapBuffers() failed");
            }
            return result;
        }

        /**
         * Time is in nanoseconds, as taken from SurfaceTexture.getTimestamp, and must be set
         * before swapBuffers for the frame to carry it.
         */
        public final void setPresentationTime(long nanoseconds) {
            eglCore.setPresentationTime(eglSurface, nanoseconds);
        }
    }

    public final class WindowSurface extends EglSurfaceBase {
        private Surface surface;
        /**
         * Always true from the constructor, so release also releases the codec input Surface.
         */
        private boolean ownsSurface;

        public WindowSurface(EglCore eglCore, Surface surface) {
            super(eglCore);
            createWindowSurface(surface);
            this.surface = surface;
            ownsSurface = true;
        }

        public final void release() {
            releaseSurface();
            if (surface != null) {
                if (ownsSurface) {
                    surface.release();
                }
                surface = null;
            }
        }
    }

    /**
     * Runs on the encoder thread and performs all codec and EGL work under the encoder's lock. It
     * holds the encoder only weakly, so messages that arrive after the encoder is collected are
     * logged and dropped.
     */
    private static final class EncoderHandler extends Handler {
        public static final int MSG_START_RECORDING = 0;
        public static final int MSG_STOP_PUBLISHING  = 1;
        public static final int MSG_FRAME_AVAILABLE = 2;
        public static final int MSG_SET_PARAMS = 3;
        public static final int MSG_SET_BITRATE = 4;
        public static final int MSG_SET_TEXTURE = 5;
        public static final int MSG_QUIT = 6;
        public static final int MSG_SET_ENCODE_INDEX = 7;

        // ----- accessed exclusively by encoder thread -----
        private WeakReference<HWVideoEncoder> encoderRef;

        public EncoderHandler(HWVideoEncoder encoder){
            encoderRef = new WeakReference<HWVideoEncoder>(encoder);
        }

        @Override
        public final void handleMessage(Message msg) {
            int what = msg.what;
            Object obj = msg.obj;
            HWVideoEncoder videoEncoder = encoderRef.get();

            if (videoEncoder == null) {
                Log.w(TAG, "EncoderHandler.handleMessage: encoder is null");
            } else {
                synchronized (videoEncoder.lock) {
                    switch (what) {
                        case MSG_START_RECORDING:
                            if (videoEncoder.debugEnabled) {
                                Log.d(TAG, "handleStartRecording");
                            }
                            if (videoEncoder.state == 1) { // already running?
                                break;
                            }else if ( videoEncoder.state == 0){
                                try {
                                    videoEncoder.inputSurface = videoEncoder.encoder.createInputSurface();
                                    videoEncoder.windowSurface = videoEncoder.new WindowSurface(videoEncoder.eglCore, videoEncoder.inputSurface);
                                    videoEncoder.windowSurface.makeCurrent();
                                    videoEncoder.encoder.start();
                                    if (videoEncoder.debugEnabled) {
                                        Log.d(TAG, "start encode done!");
                                    }
                                    videoEncoder.state = 1;
                                    videoEncoder.stopRequested = false;
                                } catch (Exception ex) {
                                    videoEncoder.state = 2;
                                    Log.e(TAG, "error,编码器创建失败");
                                    ex.printStackTrace();
                                }
                            }else if ( videoEncoder.state == 2){
                                Log.e(TAG, "error,编码器创建失败");
                            }

                            break;
                        case MSG_FRAME_AVAILABLE:
                            // The low word is masked with 0xffffffffL so its sign does not fill
                            // the high bits: arg2 = -1 contributes 0x00000000ffffffff, not all
                            // ones.
                            long timestampNs = ((long)(msg.arg1) << 32) | msg.arg2 & 0xffffffffL;
                            // Frames are dropped until recording has started and while a stop is
                            // requested.
                            if ( videoEncoder.state != 1 || videoEncoder.stopRequested ){
                                break;
                            }
                            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
                            videoEncoder.textureDrawer.drawTexture(videoEncoder.textureId, videoEncoder.vertexBuffer, videoEncoder.texCoordBuffer);
                            videoEncoder.windowSurface.setPresentationTime(timestampNs);
                            // Draws the current texture into the codec input surface, stamps the
                            // time and swaps, which hands the frame to the encoder.
                            videoEncoder.windowSurface.swapBuffers();

                            ByteBuffer[] outputBuffers = videoEncoder.encoder.getOutputBuffers();
                            int index = -1;
                            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                            try{
                                while (true) {
                                    // Timeout is 1000 microseconds; the loop drains every ready
                                    // output buffer and ends once none is available.
                                    index = videoEncoder.encoder.dequeueOutputBuffer(bufferInfo, 1000);
                                    if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                                        break;
                                    }
                                    if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                                        // Older output buffer arrays become invalid after this
                                        // signal, so the array is fetched again before indexing.
                                        outputBuffers = videoEncoder.encoder.getOutputBuffers();
                                        continue;
                                    }
                                    if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                                        videoEncoder.outputFormat = videoEncoder.encoder.getOutputFormat();
                                        if (videoEncoder.outputFormat != null) {
                                            Log.d(TAG, "New format " + videoEncoder.outputFormat);
                                        }
                                        continue;
                                    }
                                    if (index < 0) {
                                        break;
                                    }

                                    ByteBuffer h264Frame = outputBuffers[index];

                                    if (h264Frame == null) {
                                        break;
                                    }

                                    // Payload is copied out because the codec buffer is handed
                                    // back by releaseOutputBuffer at the end of each pass.
                                    byte[] outDataTemp = new byte[bufferInfo.size];
                                    h264Frame.position(bufferInfo.offset);
                                    h264Frame.limit(bufferInfo.offset + bufferInfo.size);
                                    h264Frame.get(outDataTemp, 0, bufferInfo.size);

                                    int h264DataLength = outDataTemp.length;
                                    byte[] h264Data = outDataTemp;

                                    // Needs at least six bytes before indices 0 to 5 are read.
                                    if (bufferInfo.size > 5) {

                                        if (h264Data[0] == 0x00 && h264Data[1] == 0x00 && h264Data[2] == 0x00 && h264Data[3] == 0x00
                                                && h264Data[4] == 0x00 && h264Data[5] == 0x00 ) {

                                            // skip leading zero padding up to the first start code
                                            for (int i = 3; i < h264Data.length - 4; ++i) {
                                                // Finds the first 00 00 00 01 start code and drops
                                                // everything before it; with eight zero bytes
                                                // followed by 01, the match is at index 5 and five
                                                // bytes are dropped.
                                                if (h264Data[i] != 0 || h264Data[i + 1] != 0 || h264Data[i + 2] != 0 || h264Data[i + 3] != 1) {
                                                    continue;
                                                } else {
                                                    byte[] goodData = new byte[h264DataLength - i];
                                                    System.arraycopy(h264Data, i, goodData, 0, h264DataLength - i);
                                                    h264Data = goodData;
                                                    h264DataLength = goodData.length;
                                                    break;
                                                }
                                            }

                                        }

                                    }

                                    // Buffers of four bytes or fewer cannot hold a start code plus
                                    // a NAL header, so they are returned to the codec unsent.
                                    if (h264DataLength <= 4) {
                                        try {
                                            videoEncoder.encoder.releaseOutputBuffer(index, false);
                                        } catch (IllegalStateException e) {
                                            e.printStackTrace();
                                        }
                                        continue;
                                    }

                                    // -------------- encoding ---------------
                                    videoEncoder.frameFlag = 1;
                                    videoEncoder.frameIndex++;
                                    // The low four bits of the first NAL header byte equal 7, the
                                    // H.264 SPS type, so this buffer carries parameter sets: it is
                                    // cached in spsPpsData, reusing the array when the length
                                    // matches, and never sent on its own.
                                    if (h264Data[0] == 0x00 && h264Data[1] == 0x00 && h264Data[2] == 0x00 && h264Data[3] == 0x01 && (h264Data[4] & 0x0f) == 0x07) {
                                        if (videoEncoder.spsPpsData != null && videoEncoder.spsPpsData.length == h264Data.length) {
                                            System.arraycopy(h264Data, 0, videoEncoder.spsPpsData, 0, h264Data.length);
                                        } else {
                                            videoEncoder.spsPpsData = new byte[h264Data.length];
                                            System.arraycopy(h264Data, 0, videoEncoder.spsPpsData, 0, h264Data.length);
                                        }
                                        videoEncoder.frameFlag = 0;
                                        videoEncoder.frameIndex = 0;
                                        videoEncoder.idrCount = 0;
                                        videoEncoder.encoder.releaseOutputBuffer(index, false);
                                        continue;
                                    } else if ((h264Data[0] == 0x00 && h264Data[1] == 0x00 && h264Data[2] == 0x00 && h264Data[3] == 0x01 && (h264Data[4] & 0x0f) == 0x05) ||
                                            (h264Data[4] & 0x0f) == 0x06) {
                                        if ((h264Data[4] & 0x0f) == 0x06) {
                                            if (containsIdr(h264Data) == true) {
                                                videoEncoder.frameFlag = 0;
                                                videoEncoder.idrCount++;
                                                videoEncoder.frameIndex = 1;
                                                byte[] IDR = new byte[videoEncoder.spsPpsData.length + h264Data.length];
                                                System.arraycopy(videoEncoder.spsPpsData, 0, IDR, 0, videoEncoder.spsPpsData.length);
                                                System.arraycopy(h264Data, 0, IDR, videoEncoder.spsPpsData.length, h264Data.length);
                                                h264Data = IDR;
                                                h264DataLength = IDR.length;
                                            }
                                        } else {
                                            videoEncoder.frameFlag = 0;
                                            videoEncoder.idrCount++;
                                            videoEncoder.frameIndex = 1;
                                            byte[] IDR = new byte[videoEncoder.spsPpsData.length + h264Data.length];
                                            System.arraycopy(videoEncoder.spsPpsData, 0, IDR, 0, videoEncoder.spsPpsData.length);
                                            System.arraycopy(h264Data, 0, IDR, videoEncoder.spsPpsData.length, h264Data.length);
                                            h264Data = IDR;
                                            h264DataLength = IDR.length;
                                        }
                                    } else if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) == MediaCodec.BUFFER_FLAG_KEY_FRAME) {
                                        videoEncoder.frameFlag = 0;
                                        videoEncoder.idrCount++;
                                        videoEncoder.frameIndex = 0;
                                        byte[] IDR = new byte[videoEncoder.spsPpsData.length + h264Data.length];
                                        System.arraycopy(videoEncoder.spsPpsData, 0, IDR, 0, videoEncoder.spsPpsData.length);
                                        System.arraycopy(h264Data, 0, IDR, videoEncoder.spsPpsData.length, h264Data.length);
                                        h264Data = IDR;
                                        h264DataLength = IDR.length;
                                    }
                                    // When not publishing, encoded frames are still drained and
                                    // discarded.
                                    if (TXRtmpApi.isPublishing()) {
                                        if (videoEncoder.startTimeMs == 0) {
                                            videoEncoder.startTimeMs = System.nanoTime() / 1000 / 1000;
                                        }
                                        TXRtmpApi.sendVideoWithH264Data(h264Data, videoEncoder.frameFlag, videoEncoder.idrCount, videoEncoder.frameIndex,0);

                                        long publishTimeMs = System.currentTimeMillis();
                                        videoEncoder.framesSinceFps++;
                                        if (publishTimeMs > videoEncoder.lastFpsTimeMs + 2000) {
                                            // Frame rate over a window of more than two seconds:
                                            // 50 frames in 2500 ms gives 1000 * 50 / 2500 = 20.
                                            int fps = (int) (1000 * videoEncoder.framesSinceFps / (publishTimeMs - videoEncoder.lastFpsTimeMs));
                                            videoEncoder.framesSinceFps = 0;
                                            videoEncoder.lastFpsTimeMs = publishTimeMs;

                                            TXRtmpApi.setVideoEncFPS(fps);
                                        }
                                    }
                                    videoEncoder.encoder.releaseOutputBuffer(index, false);
                                }
                            }catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            break;
                        case MSG_SET_PARAMS:
                            EncoderParams params = (EncoderParams)obj;
                            if (videoEncoder.debugEnabled) {
                                Log.d(TAG, "handleSetParams");
                            }
                            if (videoEncoder.state != 1 || videoEncoder.encoder == null) {
                                break;
                            }
                            // A size change needs a new codec: queued messages are removed, the
                            // encoder is released and prepared again, and startRecording queues a
                            // new start message. Otherwise only the bitrate is changed, which
                            // needs API 19.
                            if (params.width != videoEncoder.width || params.height != videoEncoder.height) {
                                synchronized (videoEncoder.lock) {
                                    videoEncoder.handler.removeCallbacksAndMessages(null);

                                    // 分辨率变更需要重启编码器，此场景中需要丢弃所有消息
                                    videoEncoder.releaseEncoder();
                                    if (videoEncoder.startEncoding(params)) {
                                        if(videoEncoder.debugEnabled) {
                                            Log.d(TAG, "Resolution Change:" + videoEncoder.width + "*" + videoEncoder.height + " @" + params.frameRate + "fps");
                                        }
                                        videoEncoder.startRecording();
                                    } else {
                                        Log.e(TAG, "Reset Encoder Failed!");
                                    }
                                }
                            } else {
                                // 动态码率设置
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    Bundle bitrate = new Bundle();
                                    videoEncoder.bitrateKbps = params.bitrate;
                                    bitrate.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, videoEncoder.bitrateKbps << 10);
                                    videoEncoder.encoder.setParameters(bitrate);
                                    Log.d(TAG, "set BitRate to " + videoEncoder.bitrateKbps + "kbps");
                                } else {
                                    Log.e(TAG, "Dynamic Set Encoder Config failed, because current ANDROID API is less than 19");
                                }
                            }
                            break;
                        case MSG_SET_BITRATE:
                            int bitrateKbps = msg.arg1;
                            // Skipped below API 19, with no codec, or when the rate is unchanged;
                            // otherwise 600 kbps becomes 614400 bits per second.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT  || videoEncoder.encoder == null || bitrateKbps == videoEncoder.bitrateKbps) {
                                break;
                            }
                            videoEncoder.bitrateKbps = bitrateKbps;
                            Bundle bitrate = new Bundle();
                            bitrate.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, videoEncoder.bitrateKbps << 10);
                            videoEncoder.encoder.setParameters(bitrate);
                            Log.w(TAG, "set BitRate to " + videoEncoder.bitrateKbps + "kbps");
                            break;
                        case MSG_SET_TEXTURE:
                            videoEncoder.textureId = msg.arg1;
                            break;
                        case MSG_SET_ENCODE_INDEX:
                            if (videoEncoder.textureDrawer != null) {
                                videoEncoder.textureDrawer.setFilterIndex(msg.arg1);
                            }
                            break;
                        case MSG_STOP_PUBLISHING:
                            if (videoEncoder.debugEnabled){
                                Log.d(TAG,"handleStopPublishingstate:" + videoEncoder.state);
                            }
                            // Releases codec and EGL resources, then quits this thread's looper so
                            // run() can finish.
                            videoEncoder.releaseEncoder();
                            Looper.myLooper().quit();
                            break;
                        case MSG_QUIT:
                            break;
                        default:
                            throw new RuntimeException("Unhandled msg what=" + what);
                    }
                }
            }
        }
    }

    /**
     * Scans from offset 4 for a 00 00 00 01 start code followed by a NAL header with type 5;
     * stopping at length - 4 keeps the read of i + 4 inside the array.
     */
    private static boolean containsIdr(byte inBuff[]) {
        boolean bContainsIdr = false;
        int i = 4;
        while (i < inBuff.length - 4) {
            if (inBuff[i] == 0 && inBuff[i + 1] == 0 && inBuff[i + 2] == 0 && inBuff[i + 3] == 1 && (inBuff[i + 4] & 0x0f) == 0x05) {
                bContainsIdr = true;
                break;
            }
            else {
                i++;
            }
        }
        return bContainsIdr;
    }

}
