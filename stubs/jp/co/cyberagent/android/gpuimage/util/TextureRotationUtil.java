/*
 * Stands in for GPUImage's coordinate tables (see GPUImageFilter for why the library is not used):
 * CUBE is the full-screen quad (x, y per vertex, as a triangle strip), TEXTURE_NO_ROTATION the
 * texture coordinates of an upright picture, and getRotation(rotation, flipHorizontal,
 * flipVertical) the texture coordinates turned and mirrored.
 */
package jp.co.cyberagent.android.gpuimage.util;

import jp.co.cyberagent.android.gpuimage.Rotation;

public final class TextureRotationUtil {
    public static final float[] CUBE = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    public static final float[] TEXTURE_NO_ROTATION = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    private static final float[] ROTATED_90 = {1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f};
    private static final float[] ROTATED_180 = {1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f};
    private static final float[] ROTATED_270 = {0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f};

    public static float[] getRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] coords;
        switch (rotation) {
            case ROTATION_90:
                coords = ROTATED_90.clone();
                break;
            case ROTATION_180:
                coords = ROTATED_180.clone();
                break;
            case ROTATION_270:
                coords = ROTATED_270.clone();
                break;
            default:
                coords = TEXTURE_NO_ROTATION.clone();
                break;
        }
        for (int i = 0; i < coords.length; i += 2) {
            if (flipHorizontal) {
                coords[i] = 1.0f - coords[i];
            }
            if (flipVertical) {
                coords[i + 1] = 1.0f - coords[i + 1];
            }
        }
        return coords;
    }
}
