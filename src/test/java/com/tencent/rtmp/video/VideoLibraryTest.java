/*
 * Drives the video library's capture, encode, decode and render classes under Robolectric shadows
 * and checks what each one passes on. The capture tests build a CameraPreviewView and start it
 * through setWatermark followed by onDrawFrame. They then read its camera, filter and encoder
 * fields directly. The encoder and decoder tests feed byte frames into the shadow MediaCodec and
 * run the private handler loopers by reflection, so queued work finishes before the asserts.
 * TXRtmpApi's push events, video frames and play reports are counted before an action and compared
 * after it, so entries left by earlier tests do not matter.
 */
package com.tencent.rtmp.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.tencent.rtmp.TXRtmpApi;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

/**
 * The shadow camera has a back camera (id 0, mounted at 90 degrees) and a front one (id 1, at
 * 270) with Robolectric's default parameters: preview sizes 320x240 and 640x480, frame rates 10,
 * 15 and 30, flash modes auto, on and off, no zoom, one focus and one metering area. The codec list
 * holds an AVC encoder with surface input; the shadow codecs copy input to output.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoLibraryTest {
    /**
     * Each of the three frames is eight bytes, so all of them fit the decoder's 64-byte input
     * buffers, and a key frame carrying SPS then IDR is sixteen bytes.
     */
    private static final byte[] SPS = {0, 0, 0, 1, 0x67, 0x42, 0, 0x1e};
    private static final byte[] IDR = {0, 0, 0, 1, 0x65, (byte) 0x88, 0x10, 0x20};
    private static final byte[] P_FRAME = {0, 0, 0, 1, 0x41, (byte) 0x9a, 0x30, 0x40};
    /**
     * A resumed Activity context, which the camera view needs; the first capture test shows the
     * open failing on the application context.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric resets shadow state between tests, so the cameras and the encoder are
        // registered again before each test.
        addCamerasAndEncoder();
    }

    /** The cameras and the encoder this class's header describes; LiveRoomTest broadcasts with them too. */
    public static void addCamerasAndEncoder() {
        // Ids 0 and 1 are the ids the capture code is seen to open: 0 on a default start and 1
        // after switchCamera.
        ShadowCamera.addCameraInfo(0, cameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, 90));
        ShadowCamera.addCameraInfo(1, cameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, 270));
        // The codec list entry lets capability lookups by mime type find the encoder.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1280, 720)).setIsEncoder(true)
                        .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface}).build()).build());
        // The ShadowMediaCodec entry is what lets MediaCodec create the encoder; its input and
        // output buffers are 1024 bytes each.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(1024, 1024, (in, out) -> out.put(in)));
    }

    /**
     * Only facing and orientation are set on the info; the shadow stores the object as given.
     */
    private static Camera.CameraInfo cameraInfo(int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        return info;
    }

    /**
     * Reads a private Handler field by reflection and runs everything queued on its looper. The
     * field must be non-null at the call, or getLooper throws.
     */
    private static void idle(Object owner, String handlerField) {
        shadowOf(((Handler) ReflectionHelpers.getField(owner, handlerField)).getLooper()).idle();
    }

    /**
     * dequeueInputBuffer(0) does not wait, so a free input buffer must exist, and the data must
     * fit that buffer; the frame is queued with timestamp 0.
     */
    private static void queue(MediaCodec codec, byte[] data, int flags) {
        int index = codec.dequeueInputBuffer(0);
        codec.getInputBuffer(index).put(data);
        codec.queueInputBuffer(index, 0, data.length, 0, flags);
    }

    /** A back camera preview of preset 0 at 20 fps with auto focus, on a 1080x1920 surface. */
    private CameraPreviewView startCapture(TXCloudVideoView videoView) {
        // The GL callbacks are called directly, with null GL arguments, so the view is given a
        // 1080x1920 surface without a render thread.
        CameraPreviewView view = new CameraPreviewView(activity, null);
        view.onSurfaceCreated(null, null);
        view.onSurfaceChanged(null, 1080, 1920);
        start(view, videoView);
        return view;
    }

    private static void start(CameraPreviewView view, TXCloudVideoView videoView) {
        // Every caller of start passes the same arguments apart from the video view. In these
        // tests each request is followed by onDrawFrame before its effect is asserted.
        view.setWatermark(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), 36, 64, videoView, 0, false, true, 20, 800, 3);
        view.onDrawFrame(null);
    }

    private static long cameraStartedEvents() {
        // Counts the events with EVT_ID 1003 across the whole push event log; the log is never
        // cleared, so callers compare counts taken before and after.
        return TXRtmpApi.getPushEvents().stream().filter(event -> event.getInt("EVT_ID") == 1003).count();
    }

    /**
     * Two failed opens, then one view that is started, stopped, started again and stopped.
     */
    @Test
    public void captureOpensTheCameraAndHandsEachProcessedFrameToTheEncoder() {
        // on a context that is no Activity the open fails after the camera was opened: that camera is released
        CameraPreviewView noActivity = new CameraPreviewView(activity.getApplicationContext(), null);
        start(noActivity, null);
        assertNull(noActivity.camera);
        // the shadow keeps each camera's parameters from its first open, made by that camera
        assertTrue(shadowOf((Camera) ReflectionHelpers.getField(Camera.open(0).getParameters(), "this$0")).isReleased());

        // Preset 2 with no watermark and no video view. The open fails without holding a camera,
        // and the failure is shown as a toast.
        CameraPreviewView unsupported = new CameraPreviewView(activity, null);
        unsupported.setWatermark(null, 0, 0, null, 2, false, true, 20, 800, 3);
        unsupported.onDrawFrame(null);
        assertNull(unsupported.camera);
        // The toast is posted to the main looper, so the looper must run before the latest toast
        // text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("step1：不支持的视频分辨率", ShadowToast.getTextOfLatestToast());

        // Baseline for the event count, because the failed opens above may already have logged
        // events.
        long started = cameraStartedEvents();
        CameraPreviewView view = startCapture(null);
        // A default start opens id 0, the back camera registered in setUp.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        Camera.Parameters params = view.camera.getParameters();
        assertEquals(640, params.getPreviewSize().width);
        assertEquals(480, params.getPreviewSize().height);
        // The request asks for 20 fps, but the camera gets 15, one of the shadow's 10, 15 and 30.
        // The preview is the larger of the two supported sizes.
        assertEquals(15, params.getPreviewFrameRate());
        // The encoder parameters and the pixel size reported to TXRtmpApi are compared as raw
        // arrays; 360x640 is portrait, like the 1080x1920 surface.
        assertArrayEquals(new int[] {640, 360, 270}, TXRtmpApi.getVideoEncoderParam());
        assertArrayEquals(new int[] {360, 640}, TXRtmpApi.getVideoPixel());
        assertTrue(TXRtmpApi.getVideoCaptureState());
        // started twice on the same view: each start previews and hands its frames to the encoder
        for (int run = 1; run <= 2; run++) {
            assertTrue(shadowOf(view.camera).isPreviewing());
            assertEquals(started + run, cameraStartedEvents());
            // Simulates a camera frame arriving, so the next onDrawFrame has a new frame to filter
            // and pass on.
            view.frameListener.onFrameAvailable(view.cameraTexture);
            view.onDrawFrame(null);
            // The encoder draws on its own handler; idling that handler makes the hand-off visible
            // before textureId is read.
            idle(view.videoEncoder, "handler");
            // Filtering the same OES texture again returns a non-zero output texture id, and that
            // id must equal the one the encoder received.
            int filtered = view.imageFilter.process(view.oesTextureId);
            assertNotEquals(0, filtered);
            assertEquals(filtered, (int) ReflectionHelpers.getField(view.videoEncoder, "textureId"));
            // stopCamera alone does not clear camera; the onDrawFrame that follows does.
            view.stopCamera();
            view.onDrawFrame(null);
            assertNull(view.camera);
            if (run == 1) {
                // Only run 1 restarts, so the loop checks exactly one restart and ends stopped;
                // run 2 then expects started + 2 events.
                start(view, null);
            }
        }
    }

    @Test
    public void controlsReachFilterEncoderAndCamera() {
        // A real TXCloudVideoView, so the focus mark shown on touch can be checked through its
        // first child.
        TXCloudVideoView videoView = new TXCloudVideoView(activity);
        CameraPreviewView view = startCapture(videoView);
        // The beauty, whitening, filter and target-resolution settings are all checked only after
        // the next onDrawFrame.
        view.setBeautyLevel(5);
        view.setWhiteningLevel(3);
        view.setFilterType(1);
        view.setTargetResolution(540, 960);
        view.onDrawFrame(null);
        assertEquals(5, view.imageFilter.beautyLevel);
        assertEquals(3, view.imageFilter.whiteningLevel);
        // The 540x960 target is stored on the encoder as its larger side, 960, and its smaller
        // side, 540.
        assertEquals(960, view.videoEncoder.maxDimension);
        assertEquals(540, view.videoEncoder.minDimension);
        idle(view.videoEncoder, "handler");
        // The filter type reaches the encoder's TextureDrawer only after the encoder handler has
        // run.
        assertEquals(1, ((TextureDrawer) ReflectionHelpers.getField(view.videoEncoder, "textureDrawer")).filterIndex);

        // The shadow keeps this Parameters object, so the set calls below change what the camera
        // reports without any setParameters call.
        Camera.Parameters params = view.camera.getParameters();
        // Zoom is refused while zoom is unsupported. Once max-zoom is 4, level 2 is accepted and
        // level 5 is refused.
        assertFalse(view.setZoom(1));
        params.set("zoom-supported", "true");
        params.set("max-zoom", 4);
        assertTrue(view.setZoom(2));
        assertEquals(2, view.camera.getParameters().getZoom());
        assertFalse(view.setZoom(5));
        // The default flash modes auto, on and off do not include torch, so enabling the flash
        // fails until torch is listed.
        assertFalse(view.setFlashEnabled(true));
        params.set("flash-mode-values", "off,torch");
        assertTrue(view.setFlashEnabled(true));
        assertEquals("torch", view.camera.getParameters().getFlashMode());

        // The view needs bounds for the touch to map into; 540,960 is the centre of 1080x1920.
        view.layout(0, 0, 1080, 1920);
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 540, 960, 0));
        view.onDrawFrame(null);
        assertEquals(1, view.camera.getParameters().getFocusAreas().size());
        assertEquals(1, view.camera.getParameters().getMeteringAreas().size());
        assertTrue(shadowOf(view.camera).hasRequestedAutoFocus());
        // Showing the focus mark on the video view is posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, videoView.getChildAt(0).getVisibility());

        Camera back = view.camera;
        // switchCamera releases the back camera and opens id 1, which TXRtmpApi then reports as
        // the front camera.
        view.switchCamera();
        view.onDrawFrame(null);
        assertTrue(shadowOf(back).isReleased());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(TXRtmpApi.isFrontCamera());

        // a new resolution preset tears the pipeline down and builds it again, the beauty filter too
        BeautyFilter filter = view.imageFilter;
        // 960x540 is added to the front camera's preview sizes before preset 3 is opened.
        shadowOf(view.camera.getParameters()).addSupportedPreviewSize(960, 540);
        // The front camera is released here because openCamera is called directly, not through
        // stopCamera.
        view.camera.release();
        assertTrue(view.openCamera(1, true, true, 3, 20, 800, 3));
        assertTrue(CameraPreviewView.setupRenderPipeline(view));
        assertNotSame(filter, view.imageFilter);

        Camera front = view.camera;
        view.stopCamera();
        view.onDrawFrame(null);
        assertTrue(shadowOf(front).isReleased());
        assertNull(view.videoEncoder);
        assertNull(view.imageFilter);
        assertEquals(0, view.cameraState);
        // Hiding the view is posted to the main looper, so GONE shows only after that looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void encoderSendsKeyFramesWithParameterSetsUntilStopped() throws Exception {
        // The stream is 360x640 at bitrate 800, 15 fps, iFrameInterval 3, with a default
        // FrameSpec.
        HWVideoEncoder.EncoderParams params = new HWVideoEncoder.EncoderParams();
        params.width = 360;
        params.height = 640;
        params.bitrate = 800;
        params.frameRate = 15;
        params.iFrameInterval = 3;
        params.cameraConfig = new ExternalTextureFilter.FrameSpec();
        HWVideoEncoder encoder = new HWVideoEncoder();
        // The work of startRecording waits on the encoder handler until that handler is idled.
        assertTrue(encoder.startEncoding(params));
        encoder.startRecording();
        idle(encoder, "handler");
        MediaCodec codec = ReflectionHelpers.getField(encoder, "encoder");
        // Publishing starts before frames are queued. The current list size is the baseline for
        // the single frame expected.
        TXRtmpApi.startPublish("live-test");
        int sent = TXRtmpApi.getVideoFrames().size();
        // Both buffers are queued before any drain, and only IDR carries the key frame flag.
        queue(codec, SPS, 0);
        queue(codec, IDR, MediaCodec.BUFFER_FLAG_KEY_FRAME);
        SurfaceTexture texture = new SurfaceTexture(1);
        encoder.onFrameAvailable(texture);
        idle(encoder, "handler");
        List<TXRtmpApi.VideoFrame> frames = TXRtmpApi.getVideoFrames();
        // Two codec outputs give one sent frame. It is a type 0 frame whose data is the eight SPS
        // bytes followed by the eight IDR bytes, sixteen in all.
        assertEquals(sent + 1, frames.size());
        TXRtmpApi.VideoFrame keyFrame = frames.get(sent);
        assertEquals(0, keyFrame.frameType);
        byte[] expected = Arrays.copyOf(SPS, SPS.length + IDR.length);
        System.arraycopy(IDR, 0, expected, SPS.length, IDR.length);
        assertArrayEquals(expected, keyFrame.data);

        // After requestStop, a further P frame is drained but nothing more is sent, so the count
        // stays at sent + 1.
        encoder.requestStop();
        queue(codec, P_FRAME, 0);
        encoder.onFrameAvailable(texture);
        idle(encoder, "handler");
        assertEquals(sent + 1, TXRtmpApi.getVideoFrames().size());
        encoder.stopPublishing();
        // stopPublishing ends the encoder thread without waiting for it. The loop polls at most
        // 100 times at 20 ms, two seconds in all, for the handler field to clear.
        for (int i = 0; i < 100 && ReflectionHelpers.getField(encoder, "handler") != null; i++) {
            Thread.sleep(20);
        }
        assertNull(ReflectionHelpers.getField(encoder, "handler"));
        assertNull(ReflectionHelpers.getField(encoder, "encoder"));

        // started again after its thread ended: recording starts on a new thread
        assertTrue(encoder.startEncoding(params));
        encoder.startRecording();
        idle(encoder, "handler");
        // Once the new handler has run, the restarted encoder is in state 1.
        assertEquals(1, (int) ReflectionHelpers.getField(encoder, "state"));
        encoder.stopPublishing();
        TXRtmpApi.stopPublish();
    }

    @Test
    public void decoderWaitsForAKeyFrameReportsTheStreamAndDropsABacklog() {
        // A decoder with 64-byte buffers. On configure it reports a 640x360 output, cropped from 0
        // to 639 and from 0 to 359.
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(64, 64, new ShadowMediaCodec.CodecConfig.Codec() {
            @Override
            public void process(ByteBuffer in, ByteBuffer out) {
                out.put(in);
            }

            @Override
            public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
                format.setInteger("width", 640);
                format.setInteger("height", 360);
                format.setInteger("crop-left", 0);
                format.setInteger("crop-right", 639);
                format.setInteger("crop-top", 0);
                format.setInteger("crop-bottom", 359);
            }
        }));
        // The decoder is built for 320x240, yet the reports show the configured 640x360. Decoding
        // runs on the decoder's own HandlerThread, whose looper is idled after each step.
        HardwareVideoDecoder decoder = new HardwareVideoDecoder(activity, new Surface(new SurfaceTexture(1)), 320, 240);
        Looper looper = ((HandlerThread) ReflectionHelpers.getField(decoder, "handlerThread")).getLooper();
        int reports = TXRtmpApi.getPlayReports().size();
        // A P frame that arrives before any key frame is dropped: nothing stays pending and no
        // report is added.
        decoder.decode(P_FRAME, 1);
        shadowOf(looper).idle();
        assertTrue(decoder.pendingBuffers.isEmpty());
        assertEquals(reports, TXRtmpApi.getPlayReports().size());

        decoder.decode(IDR, 0);
        decoder.decode(P_FRAME, 1);
        shadowOf(looper).idle();
        List<String> played = TXRtmpApi.getPlayReports();
        assertEquals(Arrays.asList("resolution 640x360", "first I frame", "stream begin", "resolution 640x360"),
                played.subList(reports, played.size()));

        while (decoder.codec.dequeueInputBuffer(0) >= 0) {
            // the codec keeps every free input buffer: it takes no more frames
        }
        // 99 queued frames plus the one from decode make 100 waiting while no input buffer is
        // free. After idling, the whole backlog is gone.
        for (int i = 0; i < 99; i++) {
            decoder.pendingBuffers.add(P_FRAME);
        }
        decoder.decode(P_FRAME, 1);
        shadowOf(looper).idle();
        assertTrue(decoder.pendingBuffers.isEmpty());

        // releaseDecoder runs on the decoder thread, so codec reads null only after that thread's
        // looper is idled.
        decoder.releaseDecoder();
        shadowOf(looper).idle();
        assertNull(decoder.codec);

        // a frame larger than the codec's input buffers fails the decode: that codec is released (its buffers freed)
        decoder.decode(IDR, 0);
        shadowOf(looper).idle();
        // Keeps the codec created for the IDR frame, so its buffers can be checked after it is
        // released.
        MediaCodec codec = decoder.codec;
        // 100 bytes are more than the 64-byte input buffers hold.
        decoder.decode(new byte[100], 1);
        shadowOf(looper).idle();
        assertNull(decoder.codec);
        assertNull(ReflectionHelpers.getField(codec, "mCachedInputBuffers"));
    }

    @Test
    public void rendererDrawsUploadsWithOverlayAndInitsAgainAfterRelease() {
        // Covers init, uploads, overlay and a draw, then release and a second init.
        GlVideoRenderer renderer = new GlVideoRenderer();
        Surface surface = new Surface(new SurfaceTexture(1));
        assertTrue(renderer.init(64, 36, surface));
        // init returns false while the renderer is already set up; it succeeds again only after
        // release.
        assertFalse(renderer.init(64, 36, surface));
        // The buffer sizes follow the frame size: 8x4 pixels at 4 bytes each is 128 bytes of RGB,
        // and 8*4*3/2 is 48 bytes of YUV.
        renderer.uploadRgbFrame(new byte[8 * 4 * 4], 8, 4);
        renderer.uploadYuvFrame(new byte[8 * 4 * 3 / 2], 8, 4, 1);
        renderer.loadOverlayBitmap(Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888), 4, 4);
        renderer.setIs2D(true);
        // A zero matrix is enough here. The asserts read state left by the uploads: yuvType 1 from
        // the YUV call, and the overlay turned on by loadOverlayBitmap.
        renderer.drawFrame(new float[16], 0L);
        assertEquals(1, (int) ReflectionHelpers.getField(renderer, "yuvType"));
        assertTrue(ReflectionHelpers.<Boolean>getField(renderer, "overlayEnabled"));
        renderer.release();
        // release resets the external texture id to 0; the next init gives a new non-zero id.
        assertEquals(0, renderer.getExternalTextureId());
        assertTrue(renderer.init(64, 36, surface));
        assertNotEquals(0, renderer.getExternalTextureId());
    }
}
