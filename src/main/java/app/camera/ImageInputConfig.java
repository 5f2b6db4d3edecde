/*
 * Names the option under which an input's dynamic range is stored.
 */
package app.camera;

public interface ImageInputConfig {
    ConfigOption COLOR_RANGE_OPTION = new ConfigOption("imageInput.inputDynamicRange");
}
