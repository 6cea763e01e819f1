/*
 * Stands in for GPUImage's rotation enum (see GPUImageFilter for why the library is not used):
 * NORMAL, ROTATION_90, ROTATION_180 and ROTATION_270 turn a picture by 0, 90, 180 and 270 degrees.
 */
package jp.co.cyberagent.android.gpuimage;

public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
}
