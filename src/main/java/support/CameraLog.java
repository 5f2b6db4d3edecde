/*
 * Subclass of app.common.CameraLog that adds no members of its own.
 */
package support;

public class CameraLog extends app.common.CameraLog {
}
