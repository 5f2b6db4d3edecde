/*
 * An Item that holds its child items in an untyped ArrayList, kept as passed.
 */
package camera;

import java.util.ArrayList;

public final class ItemGroup implements Item {
    public final ArrayList items;

    public ItemGroup(ArrayList items) {
        this.items = items;
    }
}
