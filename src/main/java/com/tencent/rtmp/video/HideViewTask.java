/*
 * Hides the view after a failed preview init, making it invisible but still laid out. It reaches
 * the view through the InitPreviewTask that posted it.
 */
package com.tencent.rtmp.video;

import android.view.View;

final class HideViewTask implements Runnable {
   final InitPreviewTask owner;

   HideViewTask(InitPreviewTask owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
       owner.owner.setVisibility(View.INVISIBLE);
   }
}
