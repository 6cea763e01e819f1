/*
 * Decodes H.264 ("video/avc") frames with an Android MediaCodec that renders straight onto a
 * Surface, and runs all codec work on one private HandlerThread. The public calls only post
 * Runnables (DecoderInitTask, DecodeTask, DecoderResetTask, DecoderReleaseTask) to that thread.
 * These run in call order and change the package-private fields they share there. Each frame is
 * queued in pendingBuffers and drained through decodeNextBuffer. That method also reports the
 * first frame, resolution changes and playback stalls through TXRtmpApi and broadcast intents.
 */
package com.tencent.rtmp.video;

import android.content.Context;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.TXRtmpApi;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class HardwareVideoDecoder
{
  /**
   * Frames waiting for a free codec input buffer, taken from index 0; DecodeTask discards the
   * whole list once 100 or more remain.
   */
  ArrayList<byte[]> pendingBuffers = new ArrayList<>();
  /**
   * Reused by every dequeueOutputBuffer call; its size and flags are read right after that call.
   */
  MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
  MediaCodec codec = null;
  String mimeType = "video/avc";
  int width = 0;
  int height = 0;
  /**
   * Wall-clock milliseconds of the last rendered output; 0 means no frame since construction or
   * the last reset, which triggers the first-frame events.
   */
  long lastFrameTime = 0L;
  long lastStallTime = 0L;
  /**
   * Stays true until a resolution has gone to TXRtmpApi.notifyVideoResolution; a reset sets it
   * again.
   */
  boolean resolutionPending = true;
  /**
   * Set by DecodeTask when a frame with frameIndex 0 arrives and cleared by a reset.
   */
  boolean keyFrameReceived = false;
  Context context = null;
  Surface surface = null;
  private Handler handler = null;
  private HandlerThread handlerThread;

  public HardwareVideoDecoder(Context context, Surface surface, int width, int height)
  {
    try
    {
      this.context = context;
      this.surface = surface;
      this.width = width;
      this.height = height;
      // The thread must be started before initDecoder posts to its looper.
      this.handlerThread = new HandlerThread("TXHWVideoDecoder");
      this.handlerThread.start();
      this.handler = new Handler(this.handlerThread.getLooper());
      initDecoder();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  // Feeds the oldest pending buffer to the codec and renders at most one decoded frame to the surface.
  void decodeNextBuffer()
  {
    if (this.codec == null)
    {
      TXLog.e("TXHWVideoDecoder", "null decoder");
      return;
    }
    if (this.pendingBuffers.isEmpty())
    {
      TXLog.e("TXHWVideoDecoder", "empty buffer list");
      return;
    }
    byte[] data = this.pendingBuffers.get(0);
    if ((data == null) || (data.length == 0))
    {
      TXLog.e("TXHWVideoDecoder", "empty buffer");
      this.pendingBuffers.remove(0);
      return;
    }
    ByteBuffer[] inputBuffers = this.codec.getInputBuffers();
    if ((inputBuffers == null) || (inputBuffers.length == 0))
    {
      TXLog.e("TXHWVideoDecoder", "getInputBuffers failed");
      return;
    }
    // Both codec timeouts are in microseconds, so each step waits up to 10 ms; a failed input
    // dequeue still falls through to one output attempt.
    int inputIndex = this.codec.dequeueInputBuffer(10000L);
    if (inputIndex >= 0)
    {
      inputBuffers[inputIndex].put(data);
      // The timestamp is the arrival time in microseconds, not a timestamp from the stream.
      this.codec.queueInputBuffer(inputIndex, 0, data.length, System.nanoTime() / 1000L, 0);
      // Only a queued buffer is removed here, and DecodeTask stops draining when the list size
      // stays the same.
      this.pendingBuffers.remove(0);
    }
    else
    {
      TXLog.e("TXHWVideoDecoder", "input buffer not available, dequeueInputBuffer failed");
    }
    int outputIndex = this.codec.dequeueOutputBuffer(this.bufferInfo, 10000L);
    if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER)
    {
      TXLog.d("TXHWVideoDecoder", "no output from decoder available");
    }
    else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED)
    {
      TXLog.d("TXHWVideoDecoder", "decoder output buffers changed");
    }
    else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)
    {
      MediaFormat outputFormat = this.codec.getOutputFormat();
      TXLog.d("TXHWVideoDecoder", "decoder output format changed: " + outputFormat);
      // The crop keys are inclusive, hence the +1: crop-left 0 and crop-right 1279 give 1280, and
      // the smaller of that and the width key is used.
      int cropWidth = Math.abs(outputFormat.getInteger("crop-right") - outputFormat.getInteger("crop-left")) + 1;
      int cropHeight = Math.abs(outputFormat.getInteger("crop-bottom") - outputFormat.getInteger("crop-top")) + 1;
      int formatWidth = outputFormat.getInteger("width");
      int formatHeight = outputFormat.getInteger("height");
      int newWidth = Math.min(cropWidth, formatWidth);
      int newHeight = Math.min(cropHeight, formatHeight);
      // An unchanged size is reported only if none has been reported yet; a new size is broadcast,
      // stored and always reported.
      if ((newWidth == this.width) && (newHeight == this.height))
      {
        if (this.resolutionPending)
        {
          this.resolutionPending = false;
          TXRtmpApi.notifyVideoResolution(newWidth, newHeight);
        }
      }
      else
      {
        Intent intent = new Intent("com.tencent.rtmp.video.TXHWVideoDecoder.OnVideoSizeChange");
        intent.putExtra("width", newWidth);
        intent.putExtra("height", newHeight);
        this.context.sendBroadcast(intent);
        this.width = newWidth;
        this.height = newHeight;
        TXRtmpApi.notifyVideoResolution(newWidth, newHeight);
      }
    }
    else if (outputIndex < 0)
    {
      TXLog.e("TXHWVideoDecoder", "unexpected result from decoder.dequeueOutputBuffer: " + outputIndex);
    }
    else
    {
      // The output is drawn on the surface only when it holds data; the index is released in both
      // cases.
      this.codec.releaseOutputBuffer(outputIndex, this.bufferInfo.size != 0);
      if ((this.bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
      {
        TXLog.d("TXHWVideoDecoder", "output EOS");
      }
      // Runs for the first rendered frame only, because lastFrameTime is set further down.
      if (this.lastFrameTime == 0L)
      {
        Intent intent = new Intent("com.tencent.rtmp.video.TXHWVideoDecoder.OnFirstVideoFrame");
        this.context.sendBroadcast(intent);
        TXRtmpApi.reportDecodeFirstIFrameEvt();
        TXRtmpApi.reportVideoStreamBeginEvt();
        if (this.resolutionPending)
        {
          this.resolutionPending = false;
          TXRtmpApi.notifyVideoResolution(this.width, this.height);
        }
      }
      long now = System.currentTimeMillis();
      // A gap of more than a second between frames counts as a stall, reported at most every two seconds.
      if ((this.lastFrameTime > 0L) && (now > this.lastFrameTime + 1000L) && (now > this.lastStallTime + 2000L))
      {
        TXLog.e("TXHWVideoDecoder", "frame interval[" + (now - this.lastFrameTime) + "] > 1000");
        Bundle bundle = new Bundle();
        int blockTime = (int) (now - this.lastFrameTime);
        bundle.putString("EVT_DESCRIPTION",
            "step3\uff1a\u5f53\u524d\u89c6\u9891\u64ad\u653e\u51fa\u73b0\u5361\u987f" + (now - this.lastFrameTime) + "ms");
        TXRtmpApi.onPushEvent(2105, bundle);
        this.lastStallTime = now;
        TXRtmpApi.reportVideoStreamBlockEvt(blockTime);
      }
      this.lastFrameTime = now;
    }
  }

  private void initDecoder()
  {
    this.handler.post(new DecoderInitTask(this));
  }

  public final void releaseDecoder()
  {
    // Queued behind any pending decode tasks, so those run before the codec is stopped.
    this.handler.post(new DecoderReleaseTask(this));
  }

  public final void resetDecoder()
  {
    this.handler.post(new DecoderResetTask(this));
  }

  public final void decode(byte[] data, int frameIndex)
  {
    // codec is set on the handler thread, so calls made before that may post several init tasks;
    // each one skips the work once a codec exists.
    if (this.codec == null)
      initDecoder();
    // Posted after any init task, so the frame reaches the codec only after the setup attempt.
    this.handler.post(new DecodeTask(this, frameIndex, data));
  }
}
