/*
 * Declares nothing itself; all of its behavior comes from app.common.ThreadChecker.
 */
package app.util;

public class ThreadChecks extends app.common.ThreadChecker {
}
