/*
 * Adds no members to Checks and inherits all of its behaviour.
 */
package app.checks;

import app.util.Checks;

public class StateChecks extends Checks {
}
