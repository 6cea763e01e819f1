/*
 * Handles a change in view size: records the new size on the shared view and, only while
 * previewing, resizes the filter, renderer and texture renderer, redraws, sets the GL viewport,
 * requests a render and wakes threads waiting on the view. The view size is stored even when not previewing.
 */
package com.tencent.rtmp.video;

import android.opengl.GLES20;

final class FrameSizeTask implements Runnable {
   final CameraPreviewView owner;
   final int height;
   final int width;

    /**
     * Takes height before width, so callers must pass them in that order.
     */
    FrameSizeTask(CameraPreviewView owner, int height, int width) {
      this.owner = owner;
      this.height = height;
      this.width = width;
   }

   @Override
   public final void run() {
       owner.viewHeight = this.height;
       owner.viewWidth = this.width;
      if(owner.previewing) {
          owner.imageFilter.setTargetResolution(owner.frameWidth, owner.frameHeight);
          owner.watermarkRenderer.resizeOutput(this.width, this.height);
         // In modes 3 and 1, cropToOutput gets the frame size unchanged and false as its last
         // argument.
         if(owner.encoderConfig.cameraConfig.screenOrientation == 3 || owner.encoderConfig.cameraConfig.screenOrientation == 1) {
             owner.watermarkRenderer.cropToOutput(owner.frameWidth, owner.frameHeight, owner.viewWidth, owner.viewHeight, owner.textureBuffer, false);
         } else {
             // other modes draw with width and height swapped
             owner.watermarkRenderer.cropToOutput(owner.frameHeight, owner.frameWidth, owner.viewWidth, owner.viewHeight, owner.textureBuffer, true);
         }

          owner.textureRenderer.onOutputSizeChanged(owner.frameWidth, owner.frameHeight);
         GLES20.glViewport(0, 0, owner.viewWidth, owner.viewHeight);
          owner.requestRender();
          owner.waitOrNotify();
      }
   }
}
