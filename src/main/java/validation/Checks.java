/*
 * Empty subclass that exposes app.util.Checks under the validation package.
 */
package validation;

public class Checks extends app.util.Checks {
}
