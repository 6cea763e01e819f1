/*
 * Renders video frames with OpenGL ES 2.0 into a Surface through an EglHelper. Each frame comes
 * from one of three sources: an external (OES) texture, an uploaded RGBA buffer, or an uploaded
 * planar or semi-planar YUV buffer. A bitmap overlay can be alpha-blended on top. init must
 * succeed first: it builds the EGL window, direct vertex and index buffers, one shader program and
 * seven textures, and the upload and draw methods do nothing until it has set initialized.
 * Producers fill the texture from getExternalTextureId or getAuxTextureId, or call an upload
 * method; drawFrame then binds every texture to a fixed unit, sets the uniforms that pick the
 * shader branch, draws a full-screen quad plus any overlay, and swaps. release deletes the
 * textures and the EGL window and clears initialized, so init can run again.
 */
package com.tencent.rtmp.video;

import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.view.Surface;

import com.tencent.rtmp.TXLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class GlVideoRenderer
{
  private static final String tag = GlVideoRenderer.class.getSimpleName();
  /**
   * Corners of a full-screen quad in clip space, three floats each: bottom-left, top-left,
   * top-right, bottom-right. drawIndices splits it into the triangles 0-1-2 and 0-2-3.
   */
  private static final float[] vertexCoords = { -1.0F, -1.0F, 0.0F, -1.0F, 1.0F, 0.0F, 1.0F, 1.0F, 0.0F, 1.0F, -1.0F, 0.0F };
  /**
   * The same quad with the corners moved one step round: vertex 0 is top-left, then top-right,
   * bottom-right and bottom-left. Paired with texCoords this turns the picture a quarter turn
   * clockwise, so texture (0,0) lands at the top-right instead of the top-left.
   */
  private static final float[] rotatedVertexCoords = { -1.0F, 1.0F, 0.0F, 1.0F, 1.0F, 0.0F, 1.0F, -1.0F, 0.0F, -1.0F, -1.0F, 0.0F };
  /**
   * Four floats per vertex (s, t, 0, 1), of which only xy reach the fragment shader. t = 1 sits on
   * the bottom vertices of vertexCoords, so texture row 0 is drawn at the top of the screen.
   */
  private static final float[] texCoords = { 0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F, 0.0F, 1.0F };
  /**
   * Two triangles sharing the diagonal from vertex 0 to vertex 2. They are drawn as
   * GL_UNSIGNED_SHORT indices, so the count is drawIndices.length, which is 6.
   */
  private static final short[] drawIndices = { 0, 1, 2, 0, 2, 3 };
  /**
   * Passes the quad position through unchanged and hands the first two texture-coordinate
   * components to the fragment shader.
   */
  private final String vertexShaderSource = "attribute vec4 a_Position;\n" + "attribute highp vec4 a_texCoord;\n" + "uniform highp mat4 u_st_matrix;\n" + "varying highp vec2 v_texCoord;\n" + "void main() {\n" + "  gl_Position = a_Position;\n" + "  v_texCoord = a_texCoord.xy;\n" + "}\n";
  /**
   * Uniforms choose the colour source: is2D false samples the external texture, is2D with isYUV
   * false samples s_texture_2D as RGBA, and is2D with isYUV converts YUV to RGB. yuv2rgb subtracts
   * 0.0625 from Y and 0.5 from U and V, then applies the limited-range BT.601 factors; for example
   * Y 0.0625 with U = V = 0.5 gives black. For types 2 and 3 the pixel x is rounded, then snapped
   * to an even column and the odd column after it, so with width 640 and x 0.5016 the shader reads
   * bytes 320 and 321. Type 3 takes these as U then V, type 2 as V then U.
   */
  private final String fragmentShaderSource = "#extension GL_OES_EGL_image_external : require\n" + "precision mediump float;\n" + "varying highp vec2 v_texCoord;\n" + "uniform mediump vec2 texture_size;\n" + "uniform samplerExternalOES s_texture;\n" + "uniform sampler2D s_texture_2D;\n" + "uniform sampler2D s_texture_2D_Y;\n" + "uniform sampler2D s_texture_2D_U;\n" + "uniform sampler2D s_texture_2D_V;\n" + "uniform bool is2D;\n" + "uniform bool isYUV;\n" + "uniform int yuvType;\n" + "mediump vec3 yuv2rgb(in mediump vec3 yuv)\n" + "{\n" + "  // YUV offset\n" + "  const mediump vec3 offset = vec3(-0.0625, -0.5, -0.5);\n" + "  // RGB coefficients\n" + "  const mediump vec3 Rcoeff = vec3( 1.164, 0.000,  1.596);\n" + "  const mediump vec3 Gcoeff = vec3( 1.164, -0.391, -0.813);\n" + "  const mediump vec3 Bcoeff = vec3( 1.164, 2.018,  0.000);\n" + "\n" + "  mediump vec3 rgb;\n" + "\n" + "\n" + "  yuv += offset;\n" + "\n" + "  rgb.r = dot(yuv, Rcoeff);\n" + "  rgb.g = dot(yuv, Gcoeff);\n" + "  rgb.b = dot(yuv, Bcoeff);\n" + "  return rgb;\n" + "}\n" + "\n" + "mediump vec3 get_nv12_21_yuv()\n" + "{\n" + "    mediump vec3 yuv;\n" + "\n" + "    yuv.x = texture2D(s_texture_2D_Y, v_texCoord).x;\n" + "\n" + "    if(yuvType == 1)\n" + "    {\n" + "        yuv.y  = texture2D(s_texture_2D_U, v_texCoord).x;\n" + "        yuv.z  = texture2D(s_texture_2D_V, v_texCoord).x;\n" + "\n" + "        return yuv;\n" + "    }\n" + "\n" + "    // nv21 ro nv12\n" + "\n" + "    mediump vec2 tex_cord_U, tex_cord_V;\n" + "\n" + "    tex_cord_U.y = tex_cord_V.y = v_texCoord.y;\n" + "\n" + "    mediump vec2 XY_even_odd = v_texCoord * texture_size;\n" + "\n" + "    int XY_even_odd_x_rounded = int(XY_even_odd.x+0.5);\n" + "\n" + "\n" + "    // Get the U and V values\n" + "    int real_U_x = (int(XY_even_odd_x_rounded / 2)) * 2;\n" + "    int real_V_x = real_U_x + 1;\n" + "\n" + "    tex_cord_U.x = float(real_U_x) / texture_size.x;\n" + "    tex_cord_V.x = float(real_V_x) / texture_size.x;\n" + "\n" + "    tex_cord_U.x += 0.2 / texture_size.x;\n" + "    tex_cord_V.x += 0.2 / texture_size.x;\n" + "\n" + "    highp float U = texture2D(s_texture_2D_U, tex_cord_U).x;\n" + "    highp float V = texture2D(s_texture_2D_U, tex_cord_V).x;\n" + "\n" + "    if(yuvType == 3)\n" + "    {\n" + "        yuv.y = U;\n" + "        yuv.z = V;\n" + "    }else if(yuvType == 2)\n" + "    {\n" + "        yuv.y = V;\n" + "        yuv.z = U;\n" + "    }\n" + "\n" + "    return yuv;\n" + "}\n" + "\n" + "void main() {\n" + "  if(is2D) {\n" + "    if(isYUV) {\n" + "      mediump vec3 yuv;\n" + "      if((yuvType == 1) || (yuvType == 2) || (yuvType == 3))\n" + "      {\n" + "        yuv = get_nv12_21_yuv();\n" + "      }\n" + "      gl_FragColor =  vec4(yuv2rgb(yuv), 1.0);\n" + "    }\n" + "    else {\n" + "      gl_FragColor = texture2D(s_texture_2D, v_texCoord);\n" + "    }\n" + "  }\n" + "  else {\n" + "    gl_FragColor = texture2D(s_texture, v_texCoord);\n" + "  }\n" + "}\n";
  /**
   * Owns the EGL window surface. init creates it, release releases and nulls it, and drawFrame
   * sets the presentation time and swaps through it.
   */
  private EglHelper eglWindow = null;
  private FloatBuffer vertexBuffer = null;
  private FloatBuffer rotatedVertexBuffer = null;
  private FloatBuffer texCoordBuffer = null;
  /**
   * Clip-space corners of the overlay rectangle for mode 0, rebuilt on every loadOverlayBitmap
   * call.
   */
  private FloatBuffer overlayVertexBuffer = null;
  // Overlay vertex positions used when mode is 1
  private FloatBuffer rotatedOverlayVertexBuffer = null;
  private ShortBuffer indexBuffer = null;
  /**
   * Seven texture ids from init: 0 and 6 are external textures, 1 is the overlay bitmap, 2 is
   * RGBA, 3 is Y, 4 is U or interleaved chroma, and 5 is V. The field is null before init and
   * after release, which the getters check.
   */
  private int[] textures = null;
  /**
   * The viewport size from init. It sets glViewport and maps overlay pixel positions to clip
   * space.
   */
  private int viewWidth = 0;
  private int viewHeight = 0;
  /**
   * Attribute and uniform locations, looked up once in init and valid only for program.
   */
  private int vertexHandle = 0;
  private int texCoordHandle = 0;
  private int program = 0;
  private int sTextureHandle = 0;
  private int sTexture2DHandle = 0;
  private int sTexture2DYHandle = 0;
  private int sTexture2DUHandle = 0;
  private int sTexture2DVHandle = 0;
  private int stMatrixHandle = 0;
  private int is2DHandle = 0;
  private int isYUVHandle = 0;
  private int yuvTypeHandle = 0;
  private int textureSizeHandle = 0;
  private int mode = 0;

  /**
   * Set by loadOverlayBitmap and cleared again only by init, so once an overlay is loaded it is
   * drawn on every frame.
   */
  private boolean overlayEnabled = false;
  /**
   * false draws the external texture; true draws the most recent RGB or YUV upload. Only setIs2D
   * changes it.
   */
  private boolean is2D = false;
  private boolean initialized = false;

  /**
   * Tracks the most recent upload: uploadRgbFrame sets it false, and a YUV upload of type 1, 2 or
   * 3 sets it true.
   */
  private boolean isYUV = false;
  private int yuvType = 0;
  /**
   * Size of the interleaved chroma texture, passed to the shader as texture_size. Only uploads of
   * type 2 or 3 set it, so it stays 0 until one happens.
   */
  private int yuvWidth = 0;
  private int yuvHeight = 0;

  /**
   * Returns 0 if glCreateShader fails. A compile failure (GL_COMPILE_STATUS reads 0) deletes
   * the shader and throws with the info log.
   */
  private static int compileShader(int shaderType, String source)
  {
    int shader = GLES20.glCreateShader(shaderType);
    if (shader != 0)
    {
      GLES20.glShaderSource(shader, source);
      checkGlError("GLES20.glShaderSource");
      GLES20.glCompileShader(shader);
      checkGlError("GLES20.glCompileShader");
      int[] compileStatus = new int[1];
      GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
      checkGlError("GLES20.glCompileShader");
      if (compileStatus[0] == 0)
      {
        String infoLog = GLES20.glGetShaderInfoLog(shader);
        GLES20.glDeleteShader(shader);
        throw new RuntimeException("Could not compile shader " + shaderType + ":" + infoLog);
      }
    }
    return shader;
  }

  /**
   * Reads one pending GL error code and throws a RuntimeException naming the operation, so any GL
   * error aborts the calling method midway.
   */
  private static void checkGlError(String operation)
  {
    int error = GLES20.glGetError();
    if (error != GLES20.GL_NO_ERROR) {
      throw new RuntimeException(operation + ": glError " + error);
    }
  }

  /**
   * Returns 0 when a shader cannot be created or compiled or the program object cannot be created,
   * and init then releases the EGL window and fails. A link failure
   * (GL_LINK_STATUS not 1) deletes the program and throws, and that exception propagates out
   * of init.
   */
  private static int createProgram(String vertexSource, String fragmentSource)
  {
    int programId = 0;
    int vertexShader = 0;
    int fragmentShader;
    try
    {
      vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
      if (vertexShader == 0) {
        return programId;
      }
      fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
      if (fragmentShader == 0) {
        return programId;
      }
    }
    catch (Exception exception)
    {
      TXLog.e(tag, "loadShader Exception: " + exception.toString());
      return programId;
    }
    programId = GLES20.glCreateProgram();
    if (programId != 0)
    {
      GLES20.glAttachShader(programId, vertexShader);
      checkGlError("glAttachShader");
      GLES20.glAttachShader(programId, fragmentShader);
      checkGlError("glAttachShader");
      GLES20.glLinkProgram(programId);
      int[] linkStatus = new int[1];
      GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0);
      if (linkStatus[0] != 1)
      {
        String infoLog = GLES20.glGetProgramInfoLog(programId);
        GLES20.glDeleteProgram(programId);
        throw new RuntimeException("Could not link program: " + infoLog);
      }
    }
    return programId;
  }

  /**
   * Expects tightly packed RGBA, four bytes per pixel, so a 640x480 frame needs 1,228,800 bytes.
   * Calls with null data, zero sizes or no init are ignored.
   */
  public final void uploadRgbFrame(byte[] data, int width, int height)
  {
    if (this.initialized && data != null && width != 0 && height != 0)
    {
      this.isYUV = false;
      ByteBuffer rgbaBuffer = ByteBuffer.wrap(data);
      // The active unit matters only during the upload, because drawFrame rebinds every texture to
      // its sampler unit before drawing.
      GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textures[2]);
      GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, rgbaBuffer);
    }
  }

  /**
   * Scratch array for one chroma plane, reused across frames and reallocated only when its
   * required size changes. Reuse works because glTexImage2D has copied the pixels by the time it
   * returns.
   */
  private byte[] uvBuffer = null;

  // yuvType 1: separate Y, U and V planes; 2 and 3: Y plane followed by interleaved chroma
  public final void uploadYuvFrame(byte[] data, int width, int height, int type)
  {
    if (this.initialized && data != null && width != 0 && height != 0)
    {
      // Planar layout, with a 640x480 example: Y fills bytes 0 to 307,199, U fills 307,200 to
      // 383,999, and V fills 384,000 to 460,799. data must hold at least width*height*3/2 bytes,
      // or the position and limit calls throw.
      if (type == 1)
      {
        this.isYUV = true;
        // wrap with length width*height caps the limit at the luma plane, so the Y upload reads
        // only luma. The limit is raised again below to reach the chroma planes.
        ByteBuffer frameBuffer = ByteBuffer.wrap(data, 0, width * height);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textures[3]);
        // One byte per texel, read back as .x in the shader.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, frameBuffer);
        // A quarter of the luma size, using integer division, so odd sizes round down.
        if ((this.uvBuffer == null) || (this.uvBuffer.length != width * height / 4)) {
          this.uvBuffer = new byte[width * height / 4];
        }
        ((Buffer) frameBuffer).position(width * height);
        ((Buffer) frameBuffer).limit(width * height * 5 / 4);
        frameBuffer.get(this.uvBuffer);
        ByteBuffer uBuffer = ByteBuffer.wrap(this.uvBuffer);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textures[4]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width / 2, height / 2, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, uBuffer);
        // Linear filtering on the U plane lets the half-size plane be stretched smoothly over the
        // full frame.
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        ((Buffer) frameBuffer).position(width * height * 5 / 4);
        ((Buffer) frameBuffer).limit(width * height * 3 / 2);
        // V overwrites U in the same array, which is fine because U has already been uploaded.
        frameBuffer.get(this.uvBuffer);
        ByteBuffer vBuffer = ByteBuffer.wrap(this.uvBuffer);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textures[5]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width / 2, height / 2, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, vBuffer);
      }
      else if (type == 2 || type == 3)
      {
        this.isYUV = true;
        // Semi-planar layout: a Y plane followed by width*height/2 bytes of interleaved chroma
        // pairs, 153,600 bytes for 640x480.
        ByteBuffer frameBuffer = ByteBuffer.wrap(data, 0, width * height);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textures[3]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, frameBuffer);
        if ((this.uvBuffer == null) || (this.uvBuffer.length != width * height / 2)) {
          this.uvBuffer = new byte[width * height / 2];
        }
        ((Buffer) frameBuffer).position(width * height);
        ((Buffer) frameBuffer).limit(width * height * 3 / 2);
        frameBuffer.get(this.uvBuffer);
        ByteBuffer chromaBuffer = ByteBuffer.wrap(this.uvBuffer);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textures[4]);
        // Each chroma row is uploaded as width single-byte texels, so 640x480 gives a 640x240
        // texture holding alternating chroma bytes.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height / 2, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, chromaBuffer);
        // Nearest filtering makes the shader's even and odd fetches return single bytes
        // instead of blending a U byte with its V neighbour.
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
        // Feeds texture_size, which the shader uses to turn v_texCoord into a byte column.
        this.yuvWidth = width;
        this.yuvHeight = height / 2;
      }
      // drawFrame forwards this value to the shader's yuvType uniform.
      this.yuvType = type;
    }
  }

  /**
   * Draws one frame and presents it with presentationTime. It needs a successful init and a
   * non-null stMatrix, otherwise it returns without drawing. The full quad is drawn first, then
   * the overlay with blending, and only then the swap, so the overlay ends up on top.
   */
  public final void drawFrame(float[] stMatrix, long presentationTime)
  {
    if (this.initialized && stMatrix != null && this.textures != null)
    {
      FloatBuffer frameVertices = this.vertexBuffer;
      FloatBuffer overlayVertices = this.overlayVertexBuffer;
      int externalTextureIndex;
      // Mode 0 uses the normal quad with external texture 0. Mode 1 uses the rotated quad, the
      // rotated overlay rectangle and external texture 6.
      if (this.mode == 0)
      {
        frameVertices = this.vertexBuffer;
        overlayVertices = this.overlayVertexBuffer;
        externalTextureIndex = 0;
      }
      else if (1 == this.mode)
      {
        frameVertices = this.rotatedVertexBuffer;
        overlayVertices = this.rotatedOverlayVertexBuffer;
        externalTextureIndex = 6;
      }
      else
      {
        externalTextureIndex = 0;
      }
      System.currentTimeMillis();
      GLES20.glViewport(0, 0, this.viewWidth, this.viewHeight);
      checkGlError("glViewport");
      GLES20.glUseProgram(this.program);
      checkGlError("glUseProgram");
      GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
      checkGlError("GL_COLOR_BUFFER_BIT");
      // Fixed unit plan: unit 0 holds the external texture, unit 1 the RGBA texture, unit 2 Y,
      // unit 3 U or interleaved chroma, and unit 4 V. Each sampler uniform is set to its unit
      // number.
      GLES20.glUniform1i(this.sTextureHandle, 0);
      checkGlError("glUniform1i, mSTexture");
      GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
      checkGlError("glActiveTexture, GL_TEXTURE0");
      GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, this.textures[externalTextureIndex]);
      checkGlError("glBindTexture, GL_TEXTURE0");
      GLES20.glUniform1i(this.sTexture2DHandle, 1);
      checkGlError("glUniform1i, mSTexture2D");
      GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
      checkGlError("glActiveTexture, GL_TEXTURE1");
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textures[2]);
      checkGlError("glBindTexture, GL_TEXTURE1");
      GLES20.glUniform1i(this.sTexture2DYHandle, 2);
      checkGlError("glUniform1i, mSTexture2D");
      GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
      checkGlError("glActiveTexture, GL_TEXTURE2");
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textures[3]);
      checkGlError("glBindTexture, GL_TEXTURE2");
      GLES20.glUniform1i(this.sTexture2DUHandle, 3);
      checkGlError("glUniform1i, mSTexture2D");
      GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
      checkGlError("glActiveTexture, GL_TEXTURE3");
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textures[4]);
      checkGlError("glBindTexture, GL_TEXTURE3");
      GLES20.glUniform1i(this.sTexture2DVHandle, 4);
      checkGlError("glUniform1i, mSTexture2D");
      GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
      checkGlError("glActiveTexture, GL_TEXTURE4");
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textures[5]);
      checkGlError("glBindTexture, GL_TEXTURE4");
      GLES20.glUniform1i(this.is2DHandle, this.is2D ? 1 : 0);
      checkGlError("glUniform1i, mIS2D");
      GLES20.glUniform1i(this.isYUVHandle, this.isYUV ? 1 : 0);
      checkGlError("glUniform1i, mISYUV");
      GLES20.glUniform1i(this.yuvTypeHandle, this.yuvType);
      checkGlError("glUniform1i, myuvType");
      // Sends yuvWidth and yuvHeight, which stay 0 until an upload of type 2 or 3.
      GLES20.glUniform2fv(this.textureSizeHandle, 1, new float[] { this.yuvWidth, this.yuvHeight }, 0);
      checkGlError("glUniform1i, myuvType");
      // Positions are three GL_FLOAT values per vertex with a 12-byte stride; texture
      // coordinates are four values with a 16-byte stride.
      GLES20.glVertexAttribPointer(this.vertexHandle, 3, GLES20.GL_FLOAT, false, 12, frameVertices);
      checkGlError("glVertexAttribPointer mVertexHandle");
      GLES20.glEnableVertexAttribArray(this.vertexHandle);
      checkGlError("glEnableVertexAttribArray mVertexHandle");
      GLES20.glVertexAttribPointer(this.texCoordHandle, 4, GLES20.GL_FLOAT, false, 16, this.texCoordBuffer);
      checkGlError("glVertexAttribPointer mTextureCoordHandle");
      GLES20.glEnableVertexAttribArray(this.texCoordHandle);
      checkGlError("glEnableVertexAttribArray mTextureCoordHandle");
      GLES20.glUniformMatrix4fv(this.stMatrixHandle, 1, false, stMatrix, 0);
      checkGlError("glUniformMatrix4fv");
      GLES20.glDrawElements(GLES20.GL_TRIANGLES, drawIndices.length, GLES20.GL_UNSIGNED_SHORT, this.indexBuffer);
      checkGlError("glDrawElements");
      if (this.overlayEnabled)
      {
        // GL_BLEND with GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA, so the bitmap's alpha mixes it
        // over the video already drawn.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // Reuses unit 1 and the s_texture_2D sampler for the overlay bitmap, replacing the RGBA
        // texture bound there for the first pass; is2D on and isYUV off make the shader sample it.
        GLES20.glUniform1i(this.sTexture2DHandle, 1);
        checkGlError("glUniform1i, m2DTexSamplerHandle");
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        checkGlError("glActiveTexture, GL_TEXTURE1");
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textures[1]);
        checkGlError("glBindTexture, GL_TEXTURE1");
        GLES20.glUniform1i(this.is2DHandle, 1);
        checkGlError("glUniform1i, mIs2DTexHandle");
        GLES20.glUniform1i(this.isYUVHandle, 0);
        checkGlError("glUniform1i, mISYUV");
        GLES20.glVertexAttribPointer(this.vertexHandle, 3, GLES20.GL_FLOAT, false, 12, overlayVertices);
        checkGlError("glVertexAttribPointer mVertexHandle");
        GLES20.glEnableVertexAttribArray(this.vertexHandle);
        checkGlError("glEnableVertexAttribArray mVertexHandle");
        GLES20.glVertexAttribPointer(this.texCoordHandle, 4, GLES20.GL_FLOAT, false, 16, this.texCoordBuffer);
        checkGlError("glVertexAttribPointer mTextureCoordHandle");
        GLES20.glEnableVertexAttribArray(this.texCoordHandle);
        checkGlError("glEnableVertexAttribArray mTextureCoordHandle");
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, drawIndices.length, GLES20.GL_UNSIGNED_SHORT, this.indexBuffer);
        checkGlError("glDrawElements");
        // Blending is switched off again so the next frame's full-screen quad overwrites the
        // previous frame.
        GLES20.glDisable(GLES20.GL_BLEND);
      }
      System.currentTimeMillis();
      // The presentation time is set before the swap so that it applies to the buffer being
      // presented.
      if (this.eglWindow != null)
      {
        this.eglWindow.setPresentationTime(presentationTime);
        this.eglWindow.swapBuffers();
      }
      checkGlError("swapBuffers");
    }
  }

  /**
   * Returns false if already initialized, or if the program or any of the textures cannot be
   * created; those failure paths call release first. width and height become the viewport and the
   * space in which overlay positions are given.
   */
  public final boolean init(int width, int height, Surface surface)
  {
    if (this.initialized) {
      return false;
    }
    this.viewWidth = width;
    this.viewHeight = height;
    this.overlayEnabled = false;
    this.eglWindow = new EglHelper();
    this.eglWindow.initialize(surface);
    // Buffers are direct and in native byte order, which GL needs when it reads client memory
    // through glVertexAttribPointer. Each position is reset to 0 after put so GL reads from the
    // first element. Shifting by 2 gives four bytes per float.
    ByteBuffer vertexBytes = ByteBuffer.allocateDirect(vertexCoords.length << 2);
    vertexBytes.order(ByteOrder.nativeOrder());
    this.vertexBuffer = vertexBytes.asFloatBuffer();
    this.vertexBuffer.put(vertexCoords);
    ((Buffer) this.vertexBuffer).position(0);
    ByteBuffer rotatedVertexBytes = ByteBuffer.allocateDirect(rotatedVertexCoords.length << 2);
    rotatedVertexBytes.order(ByteOrder.nativeOrder());
    this.rotatedVertexBuffer = rotatedVertexBytes.asFloatBuffer();
    this.rotatedVertexBuffer.put(rotatedVertexCoords);
    ((Buffer) this.rotatedVertexBuffer).position(0);
    ByteBuffer texCoordBytes = ByteBuffer.allocateDirect(texCoords.length << 2);
    texCoordBytes.order(ByteOrder.nativeOrder());
    this.texCoordBuffer = texCoordBytes.asFloatBuffer();
    this.texCoordBuffer.put(texCoords);
    ((Buffer) this.texCoordBuffer).position(0);
    // Shifting by 1 gives two bytes per short index.
    ByteBuffer indexBytes = ByteBuffer.allocateDirect(drawIndices.length << 1);
    indexBytes.order(ByteOrder.nativeOrder());
    this.indexBuffer = indexBytes.asShortBuffer();
    this.indexBuffer.put(drawIndices);
    ((Buffer) this.indexBuffer).position(0);
    // Builds the program from sources identical to the two shader fields.
    this.program = createProgram("attribute vec4 a_Position;\nattribute highp vec4 a_texCoord;\nuniform highp mat4 u_st_matrix;\nvarying highp vec2 v_texCoord;\nvoid main() {\n  gl_Position = a_Position;\n  v_texCoord = a_texCoord.xy;\n}\n", "#extension GL_OES_EGL_image_external : require\n" + "precision mediump float;\n" + "varying highp vec2 v_texCoord;\n" + "uniform mediump vec2 texture_size;\n" + "uniform samplerExternalOES s_texture;\n" + "uniform sampler2D s_texture_2D;\n" + "uniform sampler2D s_texture_2D_Y;\n" + "uniform sampler2D s_texture_2D_U;\n" + "uniform sampler2D s_texture_2D_V;\n" + "uniform bool is2D;\n" + "uniform bool isYUV;\n" + "uniform int yuvType;\n" + "mediump vec3 yuv2rgb(in mediump vec3 yuv)\n" + "{\n" + "  // YUV offset\n" + "  const mediump vec3 offset = vec3(-0.0625, -0.5, -0.5);\n" + "  // RGB coefficients\n" + "  const mediump vec3 Rcoeff = vec3( 1.164, 0.000,  1.596);\n" + "  const mediump vec3 Gcoeff = vec3( 1.164, -0.391, -0.813);\n" + "  const mediump vec3 Bcoeff = vec3( 1.164, 2.018,  0.000);\n" + "\n" + "  mediump vec3 rgb;\n" + "\n" + "\n" + "  yuv += offset;\n" + "\n" + "  rgb.r = dot(yuv, Rcoeff);\n" + "  rgb.g = dot(yuv, Gcoeff);\n" + "  rgb.b = dot(yuv, Bcoeff);\n" + "  return rgb;\n" + "}\n" + "\n" + "mediump vec3 get_nv12_21_yuv()\n" + "{\n" + "    mediump vec3 yuv;\n" + "\n" + "    yuv.x = texture2D(s_texture_2D_Y, v_texCoord).x;\n" + "\n" + "    if(yuvType == 1)\n" + "    {\n" + "        yuv.y  = texture2D(s_texture_2D_U, v_texCoord).x;\n" + "        yuv.z  = texture2D(s_texture_2D_V, v_texCoord).x;\n" + "\n" + "        return yuv;\n" + "    }\n" + "\n" + "    // nv21 ro nv12\n" + "\n" + "    mediump vec2 tex_cord_U, tex_cord_V;\n" + "\n" + "    tex_cord_U.y = tex_cord_V.y = v_texCoord.y;\n" + "\n" + "    mediump vec2 XY_even_odd = v_texCoord * texture_size;\n" + "\n" + "    int XY_even_odd_x_rounded = int(XY_even_odd.x+0.5);\n" + "\n" + "\n" + "    // Get the U and V values\n" + "    int real_U_x = (int(XY_even_odd_x_rounded / 2)) * 2;\n" + "    int real_V_x = real_U_x + 1;\n" + "\n" + "    tex_cord_U.x = float(real_U_x) / texture_size.x;\n" + "    tex_cord_V.x = float(real_V_x) / texture_size.x;\n" + "\n" + "    tex_cord_U.x += 0.2 / texture_size.x;\n" + "    tex_cord_V.x += 0.2 / texture_size.x;\n" + "\n" + "    highp float U = texture2D(s_texture_2D_U, tex_cord_U).x;\n" + "    highp float V = texture2D(s_texture_2D_U, tex_cord_V).x;\n" + "\n" + "    if(yuvType == 3)\n" + "    {\n" + "        yuv.y = U;\n" + "        yuv.z = V;\n" + "    }else if(yuvType == 2)\n" + "    {\n" + "        yuv.y = V;\n" + "        yuv.z = U;\n" + "    }\n" + "\n" + "    return yuv;\n" + "}\n" + "\n" + "void main() {\n" + "  if(is2D) {\n" + "    if(isYUV) {\n" + "      mediump vec3 yuv;\n" + "      if((yuvType == 1) || (yuvType == 2) || (yuvType == 3))\n" + "      {\n" + "        yuv = get_nv12_21_yuv();\n" + "      }\n" + "      gl_FragColor =  vec4(yuv2rgb(yuv), 1.0);\n" + "    }\n" + "    else {\n" + "      gl_FragColor = texture2D(s_texture_2D, v_texCoord);\n" + "    }\n" + "  }\n" + "  else {\n" + "    gl_FragColor = texture2D(s_texture, v_texCoord);\n" + "  }\n" + "}\n");
    if (this.program == 0)
    {
      release();
      return false;
    }
    // Locations are read once here, and drawFrame relies on them for every frame.
    this.vertexHandle = GLES20.glGetAttribLocation(this.program, "a_Position");
    this.texCoordHandle = GLES20.glGetAttribLocation(this.program, "a_texCoord");
    this.sTextureHandle = GLES20.glGetUniformLocation(this.program, "s_texture");
    this.stMatrixHandle = GLES20.glGetUniformLocation(this.program, "u_st_matrix");
    this.sTexture2DHandle = GLES20.glGetUniformLocation(this.program, "s_texture_2D");
    this.sTexture2DYHandle = GLES20.glGetUniformLocation(this.program, "s_texture_2D_Y");
    this.sTexture2DUHandle = GLES20.glGetUniformLocation(this.program, "s_texture_2D_U");
    this.sTexture2DVHandle = GLES20.glGetUniformLocation(this.program, "s_texture_2D_V");
    this.is2DHandle = GLES20.glGetUniformLocation(this.program, "is2D");
    this.isYUVHandle = GLES20.glGetUniformLocation(this.program, "isYUV");
    this.yuvTypeHandle = GLES20.glGetUniformLocation(this.program, "yuvType");
    this.textureSizeHandle = GLES20.glGetUniformLocation(this.program, "texture_size");
    int[] textureIds = new int[7];
    // Seven textures are needed: two external, one overlay, one RGBA and three YUV planes.
    GLES20.glGenTextures(7, textureIds, 0);
    checkGlError("glGenTextures");
    // Any texture that failed to generate invalidates the whole set
    for (int i = 0; i < 7; i++)
    {
      if (textureIds[i] == 0)
      {
        textureIds = null;
        break;
      }
    }
    if (textureIds != null)
    {
      // Every texture gets linear filtering and GL_CLAMP_TO_EDGE on both axes, so edge samples
      // do not wrap to the opposite side.
      GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureIds[0]);
      checkGlError("glBindTexture, texture[0]");
      GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
      GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
      GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
      GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[1]);
      checkGlError("glBindTexture, texture[1]");
      GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
      GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
      GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
      GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[2]);
      checkGlError("glBindTexture, texture[2]");
      GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
      GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
      GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
      GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[3]);
      checkGlError("glBindTexture, texture[3]");
      GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
      GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
      GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
      GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[4]);
      checkGlError("glBindTexture, texture[4]");
      GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
      GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
      GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
      GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[5]);
      checkGlError("glBindTexture, texture[5]");
      GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
      GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
      GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
      GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
      GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureIds[6]);
      checkGlError("glBindTexture, texture[6]");
      GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
      GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
      GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
      GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
      // Depth testing and blending start off; drawFrame turns blending on only for
      // the overlay pass.
      GLES20.glDisable(GLES20.GL_DEPTH_TEST);
      GLES20.glDisable(GLES20.GL_BLEND);
    }
    this.textures = textureIds;
    if (this.textures == null)
    {
      release();
      return false;
    }
    this.initialized = true;
    return true;
  }

  /**
   * Uploads bitmap as the overlay at pixel offset (x, y) from the top-left of the view. It is
   * ignored unless initialized and the bitmap is strictly smaller than the view in both
   * directions, in which case any earlier overlay stays.
   */
  public final void loadOverlayBitmap(Bitmap bitmap, int x, int y)
  {
    if ((!this.initialized) || (bitmap == null) || (bitmap.getWidth() >= this.viewWidth) || (bitmap.getHeight() >= this.viewHeight)) {
      return;
    }
    this.overlayEnabled = true;
    ByteBuffer overlayBytes = ByteBuffer.allocateDirect(vertexCoords.length << 2);
    overlayBytes.order(ByteOrder.nativeOrder());
    this.overlayVertexBuffer = overlayBytes.asFloatBuffer();
    float[] vertices = new float[vertexCoords.length];
    int bitmapWidth = bitmap.getWidth();
    int bitmapHeight = bitmap.getHeight();
    // Pixel to clip-space mapping with a 1280x720 view and a 200x100 bitmap at (40,20): x runs
    // from -0.9375 to -0.625 and y from 0.6667 down to 0.9444. The corner order matches
    // vertexCoords.
    vertices[0] = (x * 2.0F / this.viewWidth - 1.0F);
    vertices[1] = (1.0F - (y + bitmapHeight) * 2.0F / this.viewHeight);
    vertices[2] = 0.0F;
    vertices[3] = (x * 2.0F / this.viewWidth - 1.0F);
    vertices[4] = (1.0F - y * 2.0F / this.viewHeight);
    vertices[5] = 0.0F;
    vertices[6] = ((x + bitmapWidth) * 2.0F / this.viewWidth - 1.0F);
    vertices[7] = (1.0F - y * 2.0F / this.viewHeight);
    vertices[8] = 0.0F;
    vertices[9] = ((x + bitmapWidth) * 2.0F / this.viewWidth - 1.0F);
    vertices[10] = (1.0F - (y + bitmapHeight) * 2.0F / this.viewHeight);
    vertices[11] = 0.0F;
    this.overlayVertexBuffer.put(vertices);
    ((Buffer) this.overlayVertexBuffer).position(0);
    overlayBytes = ByteBuffer.allocateDirect(rotatedVertexCoords.length << 2);
    overlayBytes.order(ByteOrder.nativeOrder());
    this.rotatedOverlayVertexBuffer = overlayBytes.asFloatBuffer();
    vertices = new float[vertexCoords.length];
    // Rotated rectangle for mode 1, where pixel y is scaled by viewWidth and pixel x by
    // viewHeight. With the same numbers, x runs from 0.8125 to 0.96875 and y from 0.3333 to
    // 0.8889, so the overlay sits near the top-right, as the rotated video quad expects.
    vertices[0] = (1.0F - (y + bitmapHeight) * 2.0F / this.viewWidth);
    vertices[1] = (1.0F - x * 2.0F / this.viewHeight);
    vertices[2] = 0.0F;
    vertices[3] = (1.0F - y * 2.0F / this.viewWidth);
    vertices[4] = (1.0F - x * 2.0F / this.viewHeight);
    vertices[5] = 0.0F;
    vertices[6] = (1.0F - y * 2.0F / this.viewWidth);
    vertices[7] = (1.0F - (x + bitmapWidth) * 2.0F / this.viewHeight);
    vertices[8] = 0.0F;
    vertices[9] = (1.0F - (bitmapHeight + y) * 2.0F / this.viewWidth);
    vertices[10] = (1.0F - (bitmapWidth + x) * 2.0F / this.viewHeight);
    vertices[11] = 0.0F;
    this.rotatedOverlayVertexBuffer.put(vertices);
    ((Buffer) this.rotatedOverlayVertexBuffer).position(0);
    // The bitmap goes into texture 1 on whichever unit is active at that moment; drawFrame rebinds
    // it to unit 1 before the overlay pass.
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textures[1]);
    checkGlError("glBindTexture, mTextures[1]");
    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
    checkGlError("texImage2D");
  }

  /**
   * Fields are nulled after they are freed, so a second call skips them. The vertex buffers and
   * the overlay flag are kept.
   */
  public final void release()
  {
    if (this.textures != null)
    {
      GLES20.glDeleteTextures(7, this.textures, 0);
      this.textures = null;
    }
    if (this.eglWindow != null)
    {
      this.eglWindow.release();
      this.eglWindow = null;
    }
    this.initialized = false;
  }

  /**
   * Takes effect on the next drawFrame, which picks between the external texture and the 2D
   * uploads.
   */
  public final void setIs2D(boolean enabled)
  {
    this.is2D = enabled;
  }

  /**
   * The external texture that drawFrame samples in mode 0, or 0 before init and after release.
   */
  public final int getExternalTextureId()
  {
    if (this.textures != null) {
      return this.textures[0];
    }
    return 0;
  }

  /**
   * The external texture that drawFrame samples in mode 1, or 0 before init and after release.
   */
  public final int getAuxTextureId()
  {
    if (this.textures == null) {
      return 0;
    }
    return this.textures[6];
  }

  // 0 uses the normal geometry and texture 0, 1 the rotated geometry and texture 6
  public final void setMode(int newMode)
  {
    this.mode = newMode;
  }
}
