/*
 * Builds the default still-capture configuration once, at class initialization: a mutable option
 * set gets a priority, the still-capture intent, zero target ratio and capture mode, a default
 * resolution selector and the standard color range, and is then frozen into an ImageCaptureConfig.
 */
package app.plugin2;

import app.camera.CaptureIntent;
import app.camera.UseCaseConfig;

public final class CaptureConfigDefaults {
    public static final app.camera.ImageCaptureConfig DEFAULT_CAPTURE_CONFIG;

    static {
        app.resolution.ResolutionSelector resolutionSelector = new app.resolution.ResolutionSelector(app.resolution.AspectRatioStrategy.DEFAULT, app.resolution.ResolutionStrategy.DEFAULT);
        // The option set comes from a ConfigBuilder instance that is used only to obtain its
        // mutable config.
        app.camera.MutableConfig mutableConfig = new ConfigBuilder(1).mutableConfig;
        mutableConfig.insertOption(UseCaseConfig.PRIORITY_OPTION, 4);
        mutableConfig.insertOption(UseCaseConfig.CAPTURE_INTENT_OPTION, CaptureIntent.STILL_CAPTURE);
        mutableConfig.insertOption(app.camera.ImageOutputConfig.TARGET_RATIO_OPTION, 0);
        mutableConfig.insertOption(app.camera.ImageOutputConfig.RESOLUTION_SELECTOR_OPTION, resolutionSelector);
        mutableConfig.insertOption(app.camera.ImageCaptureConfig.CAPTURE_MODE_OPTION, 0);
        mutableConfig.insertOption(app.camera.ImageInputConfig.COLOR_RANGE_OPTION, ColorRange.STANDARD);
        DEFAULT_CAPTURE_CONFIG = new app.camera.ImageCaptureConfig(app.camera.FrozenConfig.copyOf(mutableConfig));
    }
}
