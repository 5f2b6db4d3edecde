/*
 * Gives the app's CameraLog a name in this package and adds no members.
 */
package common;

public class Logger extends app.common.CameraLog {
}
