/*
 * Adds no members; the static helpers of Checks can also be reached through this class name.
 */
package app.validation;

import app.util.Checks;

public class Validation extends Checks {
}
