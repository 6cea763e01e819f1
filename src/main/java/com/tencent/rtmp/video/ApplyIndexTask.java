/*
 * Passes an encode index to the video encoder. It is ignored when the owner is not previewing, and
 * the index is not stored for later.
 */
package com.tencent.rtmp.video;

final class ApplyIndexTask implements Runnable {
    final CameraPreviewView owner;
    final int index;

    ApplyIndexTask(CameraPreviewView owner, int index) {
      this.owner = owner;
      this.index = index;
   }

   @Override
   public final void run() {
      if(owner.previewing) {
          owner.videoEncoder.setEncodeIndex(this.index);
      }

   }
}
