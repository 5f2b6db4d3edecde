/*
 * A subclass of app.util.Checks that adds nothing of its own.
 */
package params;

public class ArgumentChecks extends app.util.Checks {
}
