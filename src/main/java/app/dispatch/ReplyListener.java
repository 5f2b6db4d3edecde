/*
 * Passes callback and kind unchanged to ReplyHandler and adds nothing else.
 */
package app.dispatch;

public class ReplyListener extends ReplyHandler {
    public ReplyListener(dispatch.ReplyCallback callback, int kind) {
        super(callback, kind);
    }
}
