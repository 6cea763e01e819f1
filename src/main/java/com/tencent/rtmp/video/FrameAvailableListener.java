/*
 * Reacts to each new camera frame by setting hasNewFrame and then requesting a render.
 */
package com.tencent.rtmp.video;

import android.graphics.SurfaceTexture;

final class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
    final CameraPreviewView owner;

    FrameAvailableListener(CameraPreviewView owner) {
       this.owner = owner;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
       // The flag is set before the render is requested, so a render pass triggered by this call
       // sees it already true.
       owner.hasNewFrame = true;
       owner.requestRender();
   }
}
