/*
 * Empty subclass that exposes CameraLog under the util package.
 */
package util;

import app.common.CameraLog;

public class LogUtil extends CameraLog {
}
