/*
 * Callback interface with one method that is handed a result as a plain Object.
 */
package tasks;

public interface Consumer {
    void onResult(Object result);
}
