/*
 * A common builder, so platform and legacy content payloads are made the same way: set the link
 * and extras, then build.
 */
package contentinfo;

import android.net.Uri;
import android.os.Bundle;

/**
 * Builds the content payload handed to a receiver.
 */
public interface ContentBuilder {
    void setLinkUri(Uri linkUri);

    void setExtras(Bundle extras);

    Object build();
}
