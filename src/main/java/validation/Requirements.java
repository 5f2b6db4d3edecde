/*
 * A second empty subclass of app.util.Checks, under a different name in the same package.
 */
package validation;

public class Requirements extends app.util.Checks {
}
