/*
 * Draws an external OES texture as a full quad. The vertex shader multiplies each texture
 * coordinate by a 4x4 transform set through setTransformMatrix, and the fragment shader samples
 * the external texture. Call init() first to look up the uniform, set the matrix, then draw with
 * onDraw.
 */
package com.tencent.rtmp.video;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public final class ExternalTextureFilter extends GPUImageFilter {
   private float[] transformMatrix;
   private int transformLocation;

   public ExternalTextureFilter() {
      super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nuniform mat4 textureTransform;\nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = (textureTransform * inputTextureCoordinate).xy;\n}", "#extension GL_OES_EGL_image_external : require\n\nvarying highp vec2 textureCoordinate;\n \nuniform samplerExternalOES inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
      rendersToTexture = true;
   }

   @Override
   public final void onInit() {
      super.onInit();
      // The uniform location is looked up after super.onInit(), on the program handle mGLProgId, so
      // it reads the program set up there.
      transformLocation = GLES20.glGetUniformLocation(mGLProgId, "textureTransform");
   }

   /**
    * The array is stored as is, so later changes to it show up in the next draw. It must hold at
    * least 16 floats, because the draw uploads one mat4 from offset 0.
    */
   public final void setTransformMatrix(float[] matrix) {
      transformMatrix = matrix;
   }

   @Override
   public final void onOutputSizeChanged(int width, int height) {
      super.onOutputSizeChanged(width, height);
   }

   @Override
   public final int onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
      // Returns -1 without drawing when isInitialized() is false, and 1 after a draw.
      GLES20.glUseProgram(this.mGLProgId);
      bindFramebuffer();
      if(!isInitialized()) {
         return -1;
      } else {
         cubeBuffer.position(0);
         GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
         GLES20.glEnableVertexAttribArray(mGLAttribPosition);
         textureBuffer.position(0);
         GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
         GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);
         GLES20.glUniformMatrix4fv(this.transformLocation, 1, false, this.transformMatrix, 0);
         // Passing -1 as textureId draws without binding a texture to the sampler.
         if(textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
            GLES20.glUniform1i(mGLUniformTexture, 0);
         }

         // Four vertices make two triangles forming the quad, so each buffer needs at least 8
         // floats.
         GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
         GLES20.glDisableVertexAttribArray(mGLAttribPosition);
         GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
         GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
         return 1;
      }
   }

   /**
    * Plain holder for camera settings: preview size, rotation, the autofocus request, screen
    * orientation, focus-area and metering-area support and facing. It does no checks or conversion.
    */
   public static final class FrameSpec {
      public int width;
      public int height;
      public int rotation;
      public boolean autoFocus;
      public int screenOrientation;
      public boolean focusAreasSupported;
      public boolean meteringAreasSupported;
      public boolean frontCamera;
   }
}
