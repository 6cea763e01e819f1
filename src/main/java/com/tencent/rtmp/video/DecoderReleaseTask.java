/*
 * Stops and frees the codec on the handler thread and leaves codec null, so a later decode call
 * builds a new one.
 */
package com.tencent.rtmp.video;

import com.tencent.rtmp.TXLog;

final class DecoderReleaseTask
  implements Runnable
{
  final HardwareVideoDecoder decoder;

  DecoderReleaseTask(HardwareVideoDecoder decoder)
  {
    this.decoder = decoder;
  }

  public final void run()
  {
    try
    {
      if (this.decoder.codec != null)
      {
        this.decoder.codec.stop();
        this.decoder.codec.release();
        this.decoder.codec = null;
      }
    }
    catch (Exception e)
    {
      TXLog.e("TXHWVideoDecoder", "releaseDecoder Exception: " + e.toString());
      // A stop that fails (a codec in its error state) still releases the codec, and the reference
      // is dropped, so later tasks treat the decoder as absent.
      this.decoder.codec.release();
      this.decoder.codec = null;
      e.printStackTrace();
    }
  }
}
