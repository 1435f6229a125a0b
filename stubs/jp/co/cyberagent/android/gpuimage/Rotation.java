// Stand-in for the GPUImage GL renderer's rotation enum.
package jp.co.cyberagent.android.gpuimage;

/**
 * The rotation applied to the image, in quarter turns clockwise.
 */
public enum Rotation {
    NORMAL(0), ROTATION_90(90), ROTATION_180(180), ROTATION_270(270);

    final int degrees;

    Rotation(int degrees) {
        this.degrees = degrees;
    }

    /** The rotation for an angle in degrees; angles that are not quarter turns give NORMAL. */
    public static Rotation fromInt(int degrees) {
        int normalized = ((degrees % 360) + 360) % 360;
        for (Rotation rotation : values()) {
            if (rotation.degrees == normalized) {
                return rotation;
            }
        }
        return NORMAL;
    }
}
