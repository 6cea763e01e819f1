/*
 * Writes a debug log line with the camera size and the frame rate openCamera set on the camera,
 * then the encoder size and bitrate.
 * A 1280x720 camera at 15 fps with a 960*540 encoder at 800 would read "1280x720 @15fps" and then
 * "960*540 @800kbps".
 */
package com.tencent.rtmp.video;

import android.util.Log;

final class CameraOpenedLogTask implements Runnable {
   final CameraPreviewView owner;
   final int frameRate;

   CameraOpenedLogTask(CameraPreviewView owner, int frameRate) {
      this.owner = owner;
      this.frameRate = frameRate;
   }

   @Override
   public final void run() {
      Log.d(CameraPreviewView.LOG_TAG, "打开摄像头成功:" + owner.cameraConfig.width + "x" + owner.cameraConfig.height + " @" + this.frameRate + "fps\n编码参数:" + owner.encoderConfig.width + "*" + owner.encoderConfig.height + " @" + owner.encoderConfig.bitrate + "kbps");
   }
}
