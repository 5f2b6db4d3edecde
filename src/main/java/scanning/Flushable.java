/*
 * Read-only view of received content: its clip data, flags, source and platform ContentInfo.
 */
package scanning;

import android.content.ClipData;
import android.view.ContentInfo;

/**
 * Content passed in, read through: its clip, flags, source and the platform's ContentInfo.
 */
public interface Flushable {
    ClipData getClipData();

    ContentInfo getContentInfo();

    int getFlags();

    int getSource();
}
