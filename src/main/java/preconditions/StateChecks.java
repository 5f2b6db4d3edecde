/*
 * Subclass of app.util.Checks with no members of its own.
 */
package preconditions;

public class StateChecks extends app.util.Checks {
}
