/*
 * Names the options for a use case's priority and its capture intent.
 */
package app.camera;

public interface UseCaseConfig {
    ConfigOption PRIORITY_OPTION = new ConfigOption("useCase.priority");
    ConfigOption CAPTURE_INTENT_OPTION = new ConfigOption("useCase.captureIntent");
}
