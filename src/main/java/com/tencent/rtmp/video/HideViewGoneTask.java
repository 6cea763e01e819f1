/*
 * Sets the view to GONE after a release, so it takes no layout space. It reaches the view through
 * the ReleaseTask2 that posted it.
 */
package com.tencent.rtmp.video;

import android.view.View;

final class HideViewGoneTask implements Runnable {
   final ReleaseTask2 owner;

   HideViewGoneTask(ReleaseTask2 owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      owner.owner.setVisibility(View.GONE);
   }
}
