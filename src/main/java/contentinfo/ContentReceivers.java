/*
 * A platform-backed payload goes to View.performReceiveContent and any leftover is wrapped again,
 * while any other payload comes back unchanged.
 */
package contentinfo;

import android.view.ContentInfo;
import android.view.View;

import app.camera.wrap.CompositeHandler;

/**
 * Offers content to a view and returns what it did not consume, or null when it took it all.
 */
public final class ContentReceivers {
    private ContentReceivers() {
    }

    public static Object receiveContent(View view, Object payload) {
        // A legacy payload has no platform receiver to go to, so none of it is consumed.
        if (!(payload instanceof CompositeHandler)) {
            return payload;
        }
        // The delegate must be a ContentInfo, as ContentWrapper.build makes it. The view returns
        // what it did not consume, or null.
        ContentInfo remaining = view.performReceiveContent((ContentInfo) ((CompositeHandler) payload).delegate);
        // The leftover is wrapped again so the caller gets back the payload type it passed in.
        return remaining == null ? null : new CompositeHandler(remaining);
    }
}
