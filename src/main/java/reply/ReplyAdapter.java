/*
 * Turns a channel reply into a ChannelError, or into null for success, and passes it to the
 * callback.
 */
package reply;

import app.dispatch.ChannelError;

import dispatch.ReplyCallback;

import messaging.ReplyHandler;

import java.util.List;

/**
 * Kind 19 turns the reply of a channel message into its outcome: a list of more than one value
 * is the error [code, message, details], a shorter list success, and anything else means the
 * channel could not be reached.
 */
public final class ReplyAdapter implements ReplyHandler {
    private final ReplyCallback callback;
    private final String channelName;

    public ReplyAdapter(ReplyCallback callback, int kind) {
        this.callback = callback;
        this.channelName = "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage";
    }

    @Override
    public void reply(Object reply) {
        if (reply instanceof List) {
            List<?> list = (List<?>) reply;
            // For example ["bad", "detail", null] becomes ChannelError("bad", "detail", null),
            // while an empty or one-item list gives null.
            callback.onResult(list.size() > 1 ? new ChannelError((String) list.get(0), (String) list.get(1), list.get(2)) : null);
            return;
        }
        // Anything that is not a List, null included, is reported as the fixed channel-error
        // naming the channel.
        callback.onResult(new ChannelError("channel-error", "Unable to establish connection on channel: '" + channelName + "'.", ""));
    }
}
