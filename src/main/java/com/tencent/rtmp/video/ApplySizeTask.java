/*
 * Passes a new encode width and height to the video encoder. It is ignored when the owner is not
 * previewing, so the size does not take effect later on its own.
 */
package com.tencent.rtmp.video;

final class ApplySizeTask implements Runnable {
   final BeautySurfaceView owner;
   final int width;
   final int height;

    ApplySizeTask(BeautySurfaceView owner, int width, int height) {
      this.owner = owner;
      this.width = width;
      this.height = height;
   }

   @Override
   public final void run() {
      if(owner.previewing) {
          owner.videoEncoder.setEncodeSize(this.width, this.height);
      }

   }
}
