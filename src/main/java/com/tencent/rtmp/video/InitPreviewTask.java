/*
 * Sets up the camera preview in one pass: it stores the video view, the offsets and watermark on
 * the owner, opens the camera unless one already exists, initialises, then starts preview. Any
 * exception tears everything down and reports a failure event.
 */
package com.tencent.rtmp.video;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.rtmp.TXRtmpApi;
import com.tencent.rtmp.ui.TXCloudVideoView;

final class InitPreviewTask implements Runnable {
   final CameraPreviewView owner;
   final Bitmap bitmap;
   final boolean frontCamera;
   final boolean autoFocus;
   final int frameRate;
   final int bitrate;
   final int keyFrameInterval;
   final int resolutionPreset;
   final int screenOrientation;
   final int watermarkX;
   final int watermarkY;
   final TXCloudVideoView videoView;

    InitPreviewTask(CameraPreviewView owner, TXCloudVideoView videoView, int watermarkX, int watermarkY, Bitmap bitmap, int resolutionPreset, boolean frontCamera, boolean autoFocus, int frameRate, int bitrate, int keyFrameInterval) {
      this.owner = owner;
      this.videoView = videoView;
      this.watermarkX = watermarkX;
      this.watermarkY = watermarkY;
      this.bitmap = bitmap;
      this.resolutionPreset = resolutionPreset;
      this.frontCamera = frontCamera;
      this.autoFocus = autoFocus;
      this.frameRate = frameRate;
      this.bitrate = bitrate;
      this.keyFrameInterval = keyFrameInterval;
      // The screen orientation is always 3, whatever the caller wants.
      this.screenOrientation = 3;
   }

   @Override
   public final void run() {
      // Runs only when cameraState is 0; ReleaseTask sets it back to 0, so a later init can run
      // again.
      if(owner.cameraState == 0) {
          owner.videoView = this.videoView;
          owner.encoderConfig.watermarkX = this.watermarkX;
          owner.encoderConfig.watermarkY = this.watermarkY;
          owner.encoderConfig.watermark = this.bitmap;

         try {
            // If a camera is already present openCamera is skipped. If openCamera returns false,
            // nothing further happens: no preview, no cleanup and no event.
            if(owner.camera != null || owner.openCamera(this.resolutionPreset, this.frontCamera, this.autoFocus, this.screenOrientation, this.frameRate, this.bitrate, this.keyFrameInterval)) {
               if(!CameraPreviewView.setupRenderPipeline(owner)) {
                  // A failed init is turned into an exception so that it goes through the same
                  // cleanup as any other failure.
                  throw new Exception("initBeforePreview failed");
               }

                CameraPreviewView.startCameraPreview(owner);
            }
         } catch (Exception e) {
            e.printStackTrace();
            // Each resource is released and then set to null, so the null checks in later release
            // paths skip it.
            if(owner.camera != null) {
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

            Bundle bundle = new Bundle();
            bundle.putString("EVT_DESCRIPTION", "BeautySurfaceView init Failed");
            // Reports event 1103 with a description bundle to TXRtmpApi, then posts to the main
            // handler to hide the view.
            TXRtmpApi.onPushEvent(1103, bundle);
            owner.mainHandler.post(new com.tencent.rtmp.video.HideViewTask(this));
         }
      }

   }
}
