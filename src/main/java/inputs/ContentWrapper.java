/*
 * Implements ContentBuilder over the API 31 ContentInfo.Builder, or only carries an input content
 * object, depending on the constructor used.
 */
package inputs;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

import app.camera.wrap.CompositeHandler;
import contentinfo.ContentBuilder;

/**
 * Wraps content in one of two roles: input content (inner is its InputContentSource), or, built
 * with a clip and source, the API 31 content builder (inner is the platform builder).
 */
public final class ContentWrapper implements ContentBuilder {
    public final Object inner;

    public ContentWrapper(Object inner) {
        // An object built this way must not be used as a builder: the setters and build all cast
        // inner to ContentInfo.Builder.
        this.inner = inner;
    }

    public ContentWrapper(ClipData clip, int source) {
        // Requires API 31, where ContentInfo.Builder exists.
        this.inner = new ContentInfo.Builder(clip, source);
    }

    @Override
    public void setLinkUri(Uri linkUri) {
        ((ContentInfo.Builder) inner).setLinkUri(linkUri);
    }

    @Override
    public void setExtras(Bundle extras) {
        ((ContentInfo.Builder) inner).setExtras(extras);
    }

    // The built ContentInfo is wrapped as ContentInfoCompat (CompositeHandler kind 7).
    @Override
    public Object build() {
        // Each call builds a new ContentInfo from the builder's current state; ContentReceivers
        // takes it back out through the delegate.
        return new CompositeHandler(((ContentInfo.Builder) inner).build());
    }
}
