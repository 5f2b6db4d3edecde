/*
 * Hands its kind straight to dispatch.ReplyCallback and adds nothing else.
 */
package app.dispatch;

public class ReplyCallback extends dispatch.ReplyCallback {
    public ReplyCallback(int kind) {
        super(kind);
    }
}
