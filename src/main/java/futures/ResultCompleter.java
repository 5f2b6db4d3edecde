/*
 * Exposes the app's concurrent Completer under this package name without changes.
 */
package futures;

public class ResultCompleter extends app.concurrent.Completer {
}
