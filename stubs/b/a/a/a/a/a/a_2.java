/*
 * Stands in for the coordinate tables of the live SDK's GPU image filter library: e is the
 * full-screen quad (x, y per vertex, as a triangle strip), a the texture coordinates of an upright
 * picture, and a(rotation, flipH, flipV) the texture coordinates turned and mirrored.
 */
package b.a.a.a.a.a;

import b.a.a.a.a.r;

public final class a_2 {
    public static final float[] e = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    public static final float[] a = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    private static final float[] ROTATED_90 = {1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f};
    private static final float[] ROTATED_180 = {1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f};
    private static final float[] ROTATED_270 = {0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f};

    public static float[] a(r rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] coords;
        switch (rotation) {
            case b:
                coords = ROTATED_90.clone();
                break;
            case c:
                coords = ROTATED_180.clone();
                break;
            case d:
                coords = ROTATED_270.clone();
                break;
            default:
                coords = a.clone();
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
