/*
 * An immutable pair of format and size for one stream.
 */
package camera;

/**
 * One output stream: its format and size.
 */
public final class OutputConfig {
    public final ImageFormat format;
    public final Size size;

    private OutputConfig(ImageFormat format, Size size) {
        this.format = format;
        this.size = size;
    }

    /**
     * The only way to build one, since the constructor is private.
     */
    public static OutputConfig of(ImageFormat format, Size size) {
        return new OutputConfig(format, size);
    }
}
