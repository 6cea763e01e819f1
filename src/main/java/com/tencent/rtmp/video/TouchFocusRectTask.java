/*
 * Forwards a focus rectangle to the video view as its left edge, top edge and width.
 */
package com.tencent.rtmp.video;

import android.graphics.Rect;

final class TouchFocusRectTask implements Runnable {
   final CameraPreviewView owner;
   final Rect rect;

    TouchFocusRectTask(CameraPreviewView owner, Rect rect) {
      this.owner = owner;
      this.rect = rect;
   }

   @Override
   public final void run() {
       // The third argument is right minus left; for a rect from 100 to 160 horizontally,
       // onTouchFocus receives 100, top and 60.
       owner.videoView.onTouchFocus(this.rect.left, this.rect.top, this.rect.right - this.rect.left);
   }
}
