/*
 * Names the options for an output's target aspect ratio and its resolution selector.
 */
package app.camera;

public interface ImageOutputConfig {
    ConfigOption TARGET_RATIO_OPTION = new ConfigOption("imageOutput.targetAspectRatio");
    ConfigOption RESOLUTION_SELECTOR_OPTION = new ConfigOption("imageOutput.resolutionSelector");
}
