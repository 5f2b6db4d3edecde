/*
 * Subclass of dispatch.ReplyCallback whose constructor only passes its kind to the superclass.
 */
package app.dispatch;

public class ResultCallback extends dispatch.ReplyCallback {
    public ResultCallback(int kind) {
        super(kind);
    }
}
