/*
 * Exposes the app's concurrent Completer under this package, unchanged.
 */
package completion;

public class Completer extends app.concurrent.Completer {
}
