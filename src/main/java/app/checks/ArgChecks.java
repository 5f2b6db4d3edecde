/*
 * Adds no members to Checks and inherits all of them.
 */
package app.checks;

import app.util.Checks;

public class ArgChecks extends Checks {
}
