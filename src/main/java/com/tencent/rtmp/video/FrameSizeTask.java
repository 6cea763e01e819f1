/*
 * Handles a change in view size: records the new size on the shared view and, only while
 * previewing, resizes the filter, renderer and texture renderer, redraws, sets the GL viewport,
 * renders a preview and notifies listeners. The view size is stored even when not previewing.
 */
package com.tencent.rtmp.video;

import android.opengl.GLES20;

final class FrameSizeTask implements Runnable {
   final BeautySurfaceView owner;
   final int height;
   final int width;

    /**
     * Takes height before width, so callers must pass them in that order.
     */
    FrameSizeTask(BeautySurfaceView owner, int height, int width) {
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
          owner.renderer.setViewSize(this.width, this.height);
         // In modes 3 and 1, drawFrame gets the frame size unchanged and false as its last
         // argument.
         if(owner.encoderConfig.modeConfig.mode == 3 || owner.encoderConfig.modeConfig.mode == 1) {
             owner.renderer.drawFrame(owner.frameWidth, owner.frameHeight, owner.viewWidth, owner.viewHeight, owner.textureBuffer, false);
         } else {
             // other modes draw with width and height swapped
             owner.renderer.drawFrame(owner.frameHeight, owner.frameWidth, owner.viewWidth, owner.viewHeight, owner.textureBuffer, true);
         }

          owner.textureRenderer.setFrameSize(owner.frameWidth, owner.frameHeight);
         GLES20.glViewport(0, 0, owner.viewWidth, owner.viewHeight);
          owner.renderPreview();
          owner.notifySizeChanged();
      }
   }
}
