/*
 * Passes a beauty level to the image filter. It is ignored when the owner is not previewing, and
 * the level is not kept for later.
 */
package com.tencent.rtmp.video;

final class ApplyLevelTask implements Runnable {
    final CameraPreviewView owner;
    final int level;

    ApplyLevelTask(CameraPreviewView owner, int level) {
      this.owner = owner;
      this.level = level;
   }

   @Override
   public final void run() {
      if(owner.previewing) {
          owner.imageFilter.setBeautyLevel(this.level);
      }

   }
}
