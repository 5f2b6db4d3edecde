/*
 * Re-exports the app's ThreadChecker under this package without changes.
 */
package common;

public class ThreadChecker extends app.common.ThreadChecker {
}
