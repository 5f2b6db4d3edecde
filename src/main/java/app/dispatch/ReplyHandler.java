/*
 * Turns one channel reply into the single value passed to the callback: null for success, a
 * ChannelError otherwise. The kind matters only when the reply is not a list; it then picks the
 * method name that goes into the channel-error message.
 */
package app.dispatch;

import java.util.List;

/**
 * Turns the reply of a WebViewClient message into its outcome for the callback: a list of more
 * than one value is the error [code, message, details], a shorter list success, and anything else
 * means the channel could not be reached. Kind 23 answers onReceivedClientCertRequest, kind 24
 * requestLoading, kind 0 onReceivedSslError, 19 onReceivedHttpError, 26 onReceivedRequestError and
 * 29 onFormResubmission.
 */
public class ReplyHandler implements messaging.ReplyHandler {
    private final dispatch.ReplyCallback callback;
    private final int kind;

    public ReplyHandler(dispatch.ReplyCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void reply(Object reply) {
        if (reply instanceof List) {
            List<?> list = (List<?>) reply;
            // Example: a reply of three items, a code, a message and details, gives a ChannelError
            // with that code and message, while an empty or one-item list gives null.
            callback.onResult(list.size() > 1 ? new ChannelError((String) list.get(0), (String) list.get(1), list.get(2)) : null);
            return;
        }
        String method;
        switch (kind) {
            case 0:
                method = "onReceivedSslError";
                break;
            case 19:
                method = "onReceivedHttpError";
                break;
            case 23:
                method = "onReceivedClientCertRequest";
                break;
            case 26:
                method = "onReceivedRequestError";
                break;
            case 29:
                method = "onFormResubmission";
                break;
            default:
                method = "requestLoading";
                break;
        }
        // Example: kind 19 with a null reply reports a channel-error whose channel name ends in
        // WebViewClient.onReceivedHttpError, with empty details.
        String channel = "dev.flutter.pigeon.webview_flutter_android.WebViewClient." + method;
        callback.onResult(new ChannelError("channel-error", "Unable to establish connection on channel: '" + channel + "'.", ""));
    }
}
