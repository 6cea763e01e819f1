/*
 * Posted to the main thread by setWatermark, this task makes the preview view visible and then
 * calls requestRender on it.
 */
package com.tencent.rtmp.video;

import android.view.View;

final class RenderStartTask implements Runnable
{
    RenderStartTask(CameraPreviewView paramCameraPreviewView)
    {
        this.view = paramCameraPreviewView;
    }
    
    @Override
    public final void run()
    {
        this.view.setVisibility(View.VISIBLE);
        this.view.requestRender();
    }
    
    final CameraPreviewView view;
}
