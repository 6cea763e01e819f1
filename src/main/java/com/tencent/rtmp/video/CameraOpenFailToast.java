/*
 * Shows a short-duration toast asking the user to check the camera permission after the camera
 * failed to open.
 */
package com.tencent.rtmp.video;

import android.widget.Toast;

final class CameraOpenFailToast implements Runnable {
   final CameraPreviewView owner;

   CameraOpenFailToast(CameraPreviewView owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      Toast.makeText(owner.appContext, "打开摄像头失败，请确认摄像头权限是否打开", Toast.LENGTH_SHORT).show();
   }
}
