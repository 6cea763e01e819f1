/*
 * Passes a new encode width and height to the video encoder. It is ignored when the owner is not
 * previewing, so the size does not take effect later on its own.
 */
package com.tencent.rtmp.video;

final class ApplySizeTask implements Runnable {
   final CameraPreviewView owner;
   final int width;
   final int height;

    ApplySizeTask(CameraPreviewView owner, int width, int height) {
      this.owner = owner;
      this.width = width;
      this.height = height;
   }

   @Override
   public final void run() {
      if(owner.previewing) {
          owner.videoEncoder.setSize(this.width, this.height);
      }

   }
}
