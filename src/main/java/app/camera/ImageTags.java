/*
 * Wraps a map of image tags keyed by name.
 */
package app.camera;

import java.util.Collections;
import java.util.Map;

/**
 * Tags carried with an image, keyed by name.
 */
public final class ImageTags {
    /**
     * Shared by all users and backed by an immutable map, so it can never gain tags.
     */
    public static final ImageTags EMPTY = new ImageTags(Collections.emptyMap());

    public final Map<String, Object> tags;

    private ImageTags(Map<String, Object> tags) {
        this.tags = tags;
    }
}
