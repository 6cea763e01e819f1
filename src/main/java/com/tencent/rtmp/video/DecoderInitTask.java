/*
 * Builds and starts the decoder on the handler thread, using the decoder's mime type, its current
 * width and height and its output surface.
 */
package com.tencent.rtmp.video;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.tencent.rtmp.TXLog;

final class DecoderInitTask
  implements Runnable
{
  final HardwareVideoDecoder decoder;

  DecoderInitTask(HardwareVideoDecoder decoder)
  {
    this.decoder = decoder;
  }

  public final void run()
  {
    // Without a surface nothing is built and DecodeTask ignores every frame; a codec that already
    // exists is kept.
    if ((this.decoder.surface != null) && (this.decoder.codec == null))
      try
      {
        MediaFormat format = MediaFormat.createVideoFormat(this.decoder.mimeType, this.decoder.width, this.decoder.height);
        this.decoder.codec = MediaCodec.createDecoderByType(this.decoder.mimeType);
        this.decoder.codec.configure(format, this.decoder.surface, null, 0);
        this.decoder.codec.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        this.decoder.codec.start();
      }
      catch (Exception e)
      {
        TXLog.e("TXHWVideoDecoder", "initDecoder Exception: " + e.toString());
        // A failed setup releases a codec already created and leaves codec null, so the next decode
        // call posts another init.
        if (this.decoder.codec != null)
          this.decoder.codec.release();
        this.decoder.codec = null;
        e.printStackTrace();
      }
  }
}
