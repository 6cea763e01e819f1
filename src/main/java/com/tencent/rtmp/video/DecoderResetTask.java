/*
 * Clears the per-stream flags: the next rendered frame fires the first-frame events again, the
 * resolution is reported again and frames are dropped until another frameIndex 0; codec and
 * pendingBuffers stay as they are.
 */
package com.tencent.rtmp.video;

final class DecoderResetTask
  implements Runnable
{
  final HardwareVideoDecoder decoder;

  DecoderResetTask(HardwareVideoDecoder decoder)
  {
    this.decoder = decoder;
  }

  public final void run()
  {
    this.decoder.lastFrameTime = 0L;
    this.decoder.resolutionPending = true;
    this.decoder.keyFrameReceived = false;
  }
}
