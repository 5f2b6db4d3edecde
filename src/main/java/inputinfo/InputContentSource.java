/*
 * A thin wrapper over InputContentInfo that forwards permission requests and URI lookups to it.
 */
package inputinfo;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/**
 * Content an input method offers: its URI, description and link, over the platform's info.
 */
public class InputContentSource {
    public final InputContentInfo info;
    public final ClipDescription description;

    public InputContentSource(InputContentInfo info) {
        this.info = info;
        // The description is read once and kept, while the URIs are read from info on every call.
        this.description = info.getDescription();
    }

    public void requestPermission() {
        // Grants temporary access to the content URI, so call it before reading the content.
        info.requestPermission();
    }

    public Object unwrap() {
        // Returns the platform object for callers that need the raw type.
        return info;
    }

    public Uri contentUri() {
        return info.getContentUri();
    }

    public Uri linkUri() {
        return info.getLinkUri();
    }
}
