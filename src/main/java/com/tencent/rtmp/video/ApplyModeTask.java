/*
 * Passes a whitening level to the image filter. It is ignored when the owner is not previewing,
 * and the value is not stored for later.
 */
package com.tencent.rtmp.video;

final class ApplyModeTask implements Runnable {
    final CameraPreviewView owner;
    final int level;

    ApplyModeTask(CameraPreviewView owner, int level) {
      this.owner = owner;
      this.level = level;
   }

   @Override
   public final void run() {
      if(owner.previewing) {
          owner.imageFilter.setWhiteningLevel(this.level);
      }

   }
}
