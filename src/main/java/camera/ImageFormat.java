/*
 * Stream formats; value holds the integer used where Android expects a format.
 */
package camera;

/**
 * Stream formats, each with the android.graphics.ImageFormat value it stands for.
 */
public enum ImageFormat {
    PRIV(34),
    JPEG(256),
    JPEG_R(4101);

    public final int value;

    ImageFormat(int value) {
        this.value = value;
    }
}
