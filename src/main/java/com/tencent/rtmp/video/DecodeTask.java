/*
 * Carries one frame to the handler thread, applies the key-frame rule, adds the frame to
 * pendingBuffers and feeds the codec as many buffers as it accepts.
 */
package com.tencent.rtmp.video;

import com.tencent.rtmp.TXLog;

final class DecodeTask
  implements Runnable
{
  final HardwareVideoDecoder decoder;
  final int frameIndex;
  final byte[] frameData;

  DecodeTask(HardwareVideoDecoder decoder, int frameIndex, byte[] frameData)
  {
    this.decoder = decoder;
    this.frameIndex = frameIndex;
    this.frameData = frameData;
  }

  public final void run()
  {
    try
    {
      // With no codec the frame is discarded rather than queued.
      if (this.decoder.codec != null)
      {
        // Frames are dropped until the first key frame arrives.
        if (!this.decoder.keyFrameReceived)
        {
          // Only frameIndex 0 ends the drop phase.
          if (this.frameIndex != 0)
          {
            TXLog.e("TXHWVideoDecoder", "Android\u786c\u4ef6\u89e3\u7801\uff0c\u672a\u6536\u5230\u5173\u952e\u5e27");
            return;
          }
          TXLog.d("TXHWVideoDecoder", "Android\u786c\u4ef6\u89e3\u7801\uff0c\u6536\u5230\u5173\u952e\u5e27");
          this.decoder.keyFrameReceived = true;
        }
        this.decoder.pendingBuffers.add(this.frameData);
        // Keep feeding until the codec stops accepting buffers.
        while (!this.decoder.pendingBuffers.isEmpty())
        {
          int sizeBefore = this.decoder.pendingBuffers.size();
          this.decoder.decodeNextBuffer();
          // An unchanged size means nothing was consumed, for example no free input buffer, so the
          // remaining buffers wait for the next frame.
          if (sizeBefore == this.decoder.pendingBuffers.size())
            break;
        }
        int size = this.decoder.pendingBuffers.size();
        // A backlog of 100 or more frames is discarded entirely rather than trimmed.
        if (size >= 100)
        {
          TXLog.e("TXHWVideoDecoder", "clear buffer list, size = " + size);
          this.decoder.pendingBuffers.clear();
        }
      }
    }
    catch (Exception e)
    {
      TXLog.e("TXHWVideoDecoder", "doDecode Exception: " + e.toString());
      // Any codec error releases the codec and drops the reference, so the next decode call posts a
      // new init.
      this.decoder.codec.release();
      this.decoder.codec = null;
      e.printStackTrace();
    }
  }
}
