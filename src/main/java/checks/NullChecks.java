/*
 * Exposes the app's Checks helpers under this package and adds no members.
 */
package checks;

public class NullChecks extends app.util.Checks {
}
