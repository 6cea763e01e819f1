/*
 * Stands in for the live SDK's native streaming engine. It keeps what the video code hands it: the
 * encoder and capture parameters, the push events, the encoded H.264 frames while a push session
 * is running, and the player's reports (first frame, stream begin, stalls, resolution), so that
 * all of it can be read back.
 */
package com.tencent.rtmp;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class TXRtmpApi {
    /** One encoded frame as sendVideoWithH264Data received it. */
    public static final class VideoFrame {
        public final byte[] data;
        public final int frameType;
        public final int idrCount;
        public final int frameIndex;
        public final int pts;

        VideoFrame(byte[] data, int frameType, int idrCount, int frameIndex, int pts) {
            this.data = data;
            this.frameType = frameType;
            this.idrCount = idrCount;
            this.frameIndex = frameIndex;
            this.pts = pts;
        }
    }

    private static final List<Bundle> pushEvents = new ArrayList<>();
    private static final List<VideoFrame> videoFrames = new ArrayList<>();
    private static final List<String> playReports = new ArrayList<>();
    private static int[] videoEncoderParam = new int[3];
    private static int[] videoPixel = new int[2];
    private static boolean frontCamera;
    private static boolean videoCaptureState;
    private static String publishUrl;

    public static synchronized void startPublish(String url) {
        publishUrl = url;
    }

    public static synchronized void stopPublish() {
        publishUrl = null;
    }

    public static synchronized boolean isPublishing() {
        return publishUrl != null;
    }

    public static synchronized void setVideoEncoderParam(int width, int height, int angle) {
        videoEncoderParam = new int[] {width, height, angle};
    }

    public static synchronized int[] getVideoEncoderParam() {
        return videoEncoderParam.clone();
    }

    public static synchronized void setVideoPixel(int width, int height) {
        videoPixel = new int[] {width, height};
    }

    public static synchronized int[] getVideoPixel() {
        return videoPixel.clone();
    }

    public static synchronized void switchCamera(boolean front) {
        frontCamera = front;
    }

    public static synchronized boolean isFrontCamera() {
        return frontCamera;
    }

    public static synchronized void setVideoCaptureState(boolean capturing) {
        videoCaptureState = capturing;
    }

    public static synchronized boolean getVideoCaptureState() {
        return videoCaptureState;
    }

    /** The event is kept as a copy of params with its id under "EVT_ID". */
    public static synchronized void onPushEvent(int eventId, Bundle params) {
        Bundle event = new Bundle(params);
        event.putInt("EVT_ID", eventId);
        pushEvents.add(event);
    }

    public static synchronized List<Bundle> getPushEvents() {
        return new ArrayList<>(pushEvents);
    }

    /** Frames are taken only while a push session runs, as the engine sends them out. */
    public static synchronized void sendVideoWithH264Data(byte[] data, int frameType, int idrCount, int frameIndex, int pts) {
        if (publishUrl != null) {
            videoFrames.add(new VideoFrame(data.clone(), frameType, idrCount, frameIndex, pts));
        }
    }

    public static synchronized List<VideoFrame> getVideoFrames() {
        return new ArrayList<>(videoFrames);
    }

    /** The engine paces what it sends by this rate; the stand-in sends nothing, so it keeps none. */
    public static void setVideoEncFPS(int fps) {
    }

    public static synchronized void notifyVideoResolution(int width, int height) {
        playReports.add("resolution " + width + "x" + height);
    }

    public static synchronized void reportDecodeFirstIFrameEvt() {
        playReports.add("first I frame");
    }

    public static synchronized void reportVideoStreamBeginEvt() {
        playReports.add("stream begin");
    }

    public static synchronized void reportVideoStreamBlockEvt(int blockTimeMs) {
        playReports.add("stream block " + blockTimeMs + "ms");
    }

    /** The player's reports in arrival order, for example "resolution 640x360", "first I frame". */
    public static synchronized List<String> getPlayReports() {
        return new ArrayList<>(playReports);
    }
}
