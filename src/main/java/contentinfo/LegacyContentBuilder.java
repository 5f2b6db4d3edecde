/*
 * Holds the content fields directly and returns itself from build, so the built payload is this
 * mutable builder. ContentReceivers returns such a payload as not consumed.
 */
package contentinfo;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

/**
 * Before API 31 there is no platform ContentInfo: the builder's own fields are the payload.
 */
public final class LegacyContentBuilder implements ContentBuilder {
    public ClipData clip;
    public int source;
    public Uri linkUri;
    public Bundle extras;

    @Override
    public void setLinkUri(Uri linkUri) {
        this.linkUri = linkUri;
    }

    @Override
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public Object build() {
        // A setter called after build therefore changes the payload already handed out.
        return this;
    }
}
