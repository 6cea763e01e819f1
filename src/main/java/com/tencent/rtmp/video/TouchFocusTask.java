/*
 * Turns a touch into a focus request, but only while previewing, only when autofocus is enabled,
 * and only for the initial press.
 */
package com.tencent.rtmp.video;

import android.view.MotionEvent;

final class TouchFocusTask implements Runnable {
   final CameraPreviewView owner;
   final MotionEvent event;

    TouchFocusTask(CameraPreviewView owner, MotionEvent event) {
      this.owner = owner;
      this.event = event;
   }

   @Override
   public final void run() {
      if(owner.previewing) {
         if(owner.cameraConfig.focusAreasSupported && this.event.getActionMasked() == MotionEvent.ACTION_DOWN) {
             CameraPreviewView.focusOnTouch(owner, this.event, owner);
         }
      }

   }
}
