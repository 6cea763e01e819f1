/*
 * Runs from the draw-pass task queue after switchCamera and acts only while previewing. It flips
 * the stored facing flag, releases the current camera and reopens the other one with the settings
 * saved by the last openCamera call. On success it drops the SurfaceTexture, encoder and texture
 * renderer, rebuilds them through setupRenderPipeline, reattaches the preview and re-sends the
 * view size. Any exception is printed, and the switch stops where it failed.
 */
package com.tencent.rtmp.video;

import com.tencent.rtmp.TXRtmpApi;

final class CameraSwitchTask
        implements Runnable
{
    final CameraPreviewView view;

    CameraSwitchTask(CameraPreviewView paramCameraPreviewView)
    {
        this.view = paramCameraPreviewView;
    }

    @Override
    public final void run()
    {
        if (this.view.previewing) {
            try {
                // cameraConfig.frontCamera holds the front-camera choice, so toggling it selects the
                // other facing; the toggle stays even if reopening fails.
                view.cameraConfig.frontCamera = (!view.cameraConfig.frontCamera);

                TXRtmpApi.switchCamera(this.view.cameraConfig.frontCamera);

                // The old camera is stopped and released before openCamera assigns a new one; if
                // openCamera fails, camera is left null.
                this.view.camera.stopPreview();
                this.view.camera.release();
                this.view.camera = null;

                // 重新打开另一个摄像头
                if (this.view.openCamera(this.view.encoderConfig.resolutionPreset, this.view.cameraConfig.frontCamera,this.view.cameraConfig.autoFocus, this.view.cameraConfig.screenOrientation, this.view.encoderConfig.frameRate, this.view.encoderConfig.bitrate, this.view.encoderConfig.iFrameInterval))
                {
                    // 释放旧显示链表
                    if (this.view.cameraTexture != null) {
                        // Only these three pieces are discarded; the beauty filter and watermark
                        // renderer are kept. Clearing hasNewFrame stops onDrawFrame from drawing
                        // until the flag is set again.
                        this.view.cameraTexture.release();
                        this.view.cameraTexture = null;
                        this.view.hasNewFrame = false;
                    }

                    if (this.view.videoEncoder != null) {
                        this.view.videoEncoder.stopPublishing();
                        this.view.videoEncoder = null;
                    }

                    if (this.view.textureRenderer != null) {
                        this.view.textureRenderer.destroy();
                        this.view.textureRenderer = null;
                    }

                    // 重建视频采集显示链表
                    CameraPreviewView.setupRenderPipeline(this.view);

                    // The reopened camera has no preview target yet, so it is attached and started
                    // here rather than through startCameraPreview.
                    this.view.camera.setPreviewTexture(this.view.cameraTexture);
                    this.view.camera.startPreview();

                    // Re-queues the current view size so a FrameSizeTask runs against the rebuilt
                    // pipeline on the next draw pass.
                    this.view.setViewSize(this.view.viewWidth, this.view.viewHeight);

                    CameraPreviewView.notifyCameraOpened();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
