/*
 * Makes the owning view visible; it is a Runnable, so it can be posted to another thread's
 * handler.
 */
package com.tencent.rtmp.video;

import android.view.View;

final class ShowViewTask implements Runnable {
   final CameraPreviewView owner;

   ShowViewTask(CameraPreviewView owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      owner.setVisibility(View.VISIBLE);
   }
}
