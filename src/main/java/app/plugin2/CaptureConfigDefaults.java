package app.plugin2;

import app.camera.CaptureIntent;
import app.camera.UseCaseConfig;

public final class CaptureConfigDefaults {
    /**
     * Built once when the class loads. It holds a frozen copy of the options, so the builder used
     * below cannot change it later.
     */
    public static final app.camera.ImageCaptureConfig DEFAULT_CAPTURE_CONFIG;

    static {
        CaptureIntent captureIntent = CaptureIntent.STILL_CAPTURE;
        // The same 0 is used for both the target ratio and the capture mode.
        Integer num = 0;
        app.resolution.ResolutionStrategy resolutionStrategy = app.resolution.ResolutionStrategy.DEFAULT;
        app.resolution.ResolutionSelector resolutionSelector = new app.resolution.ResolutionSelector(app.resolution.AspectRatioStrategy.DEFAULT, resolutionStrategy);
        ConfigBuilder configBuilder = new ConfigBuilder(1);
        app.camera.ConfigOption priorityOption = UseCaseConfig.PRIORITY_OPTION;
        Integer num2 = 4;
        app.camera.MutableConfig mutableConfig = configBuilder.mutableConfig;
        mutableConfig.insertOption(priorityOption, num2);
        mutableConfig.insertOption(UseCaseConfig.CAPTURE_INTENT_OPTION, captureIntent);
        mutableConfig.insertOption(app.camera.ImageOutputConfig.TARGET_RATIO_OPTION, num);
        mutableConfig.insertOption(app.camera.ImageOutputConfig.RESOLUTION_SELECTOR_OPTION, resolutionSelector);
        mutableConfig.insertOption(app.camera.ImageCaptureConfig.CAPTURE_MODE_OPTION, num);
        mutableConfig.insertOption(app.camera.ImageInputConfig.COLOR_RANGE_OPTION, ColorRange.STANDARD);
        // copyOf takes a snapshot, so nothing inserted into mutableConfig after this line would
        // reach the default.
        DEFAULT_CAPTURE_CONFIG = new app.camera.ImageCaptureConfig(app.camera.FrozenConfig.copyOf(mutableConfig));
    }
}
