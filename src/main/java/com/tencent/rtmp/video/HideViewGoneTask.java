/*
 * Sets the view to GONE after a release, so it takes no layout space. It reaches the view through
 * the ReleaseTask that posted it.
 */
package com.tencent.rtmp.video;

import android.view.View;

final class HideViewGoneTask implements Runnable {
   final ReleaseTask owner;

   HideViewGoneTask(ReleaseTask owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      owner.owner.setVisibility(View.GONE);
   }
}
