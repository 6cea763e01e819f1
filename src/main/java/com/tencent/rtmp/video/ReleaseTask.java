/*
 * Stops and frees the camera and every rendering and encoding resource, then resets state and
 * hides the view. When not previewing it only calls waitOrNotify; both paths reach that call.
 */
package com.tencent.rtmp.video;

final class ReleaseTask implements Runnable {
   final CameraPreviewView owner;

   ReleaseTask(CameraPreviewView owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      if(!owner.previewing) {
          owner.waitOrNotify();
      } else {
         if(owner.camera != null) {
            // Preview is stopped before the camera is released.
            owner.camera.stopPreview();

            owner.camera.release();
            owner.camera = null;
         }

         if(owner.videoEncoder != null) {
             owner.videoEncoder.stopPublishing();
             owner.videoEncoder = null;
         }

         if(owner.watermarkRenderer != null) {
             owner.watermarkRenderer.destroy();
             owner.watermarkRenderer = null;
         }

         if(owner.textureRenderer != null) {
             owner.textureRenderer.destroy();
             owner.textureRenderer = null;
         }

         if(owner.cameraTexture != null) {
             owner.cameraTexture.release();
             owner.cameraTexture = null;
         }

         if(owner.imageFilter != null) {
             owner.imageFilter.release();
             owner.imageFilter = null;
         }

         // Clearing previewing and resetting cameraState to 0 lets a later InitPreviewTask set up the
         // preview again, and clearing hasNewFrame drops any frame flagged before the release.
         owner.previewing = false;
         owner.cameraState = 0;
         owner.hasNewFrame = false;
          owner.waitOrNotify();
          owner.mainHandler.post(new HideViewGoneTask(this));
      }

   }
}
