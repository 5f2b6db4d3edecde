/*
 * Both the constructor and onResult have empty bodies, whatever the kind.
 */
package dispatch;

/**
 * Gets the outcome of a message sent to Dart: null on success, else the error. Kind 1, for a
 * posted message, needs no answer and ignores it.
 */
public class ReplyCallback {
    public ReplyCallback(int kind) {
    }

    public void onResult(Throwable error) {
    }
}
