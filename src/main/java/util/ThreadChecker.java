/*
 * Empty subclass that exposes the common ThreadChecker under the util package.
 */
package util;

public class ThreadChecker extends app.common.ThreadChecker {
}
