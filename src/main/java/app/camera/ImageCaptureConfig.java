/*
 * Reads options out of a frozen config and names the option that holds the capture mode.
 */
package app.camera;

public final class ImageCaptureConfig {
    public static final ConfigOption CAPTURE_MODE_OPTION = new ConfigOption("imageCapture.captureMode");

    private final FrozenConfig config;

    public ImageCaptureConfig(FrozenConfig config) {
        this.config = config;
    }

    /**
     * The option's value, or null when the config does not hold it.
     */
    public Object retrieveOption(ConfigOption option) {
        // An option stored with a null value also gives null.
        return config.options.get(option);
    }
}
