/*
 * Shows a short-duration toast about an unsupported video resolution, using the owner's app
 * context.
 */
package com.tencent.rtmp.video;

import android.widget.Toast;

final class UnsupportedResolutionToast implements Runnable {
   final CameraPreviewView owner;

   UnsupportedResolutionToast(CameraPreviewView owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      Toast.makeText(owner.appContext, "step1：不支持的视频分辨率", Toast.LENGTH_SHORT).show();
   }
}
