/*
 * Walks a tree of items depth-first and appends each leaf to the caller's list in visiting order.
 * A Resolved leaf contributes its value; any other leaf is wrapped in Unresolved.
 */
package app.camera.support;

import adapter.Resolved;
import adapter.Unresolved;
import camera.Item;
import camera.ItemGroup;

import java.util.ArrayList;

public abstract class ItemFlattener {
    public static void flatten(Item item, ArrayList accumulator) {
        if (item instanceof ItemGroup) {
            // A group adds nothing itself, so an empty group leaves the accumulator unchanged.
            ArrayList items = ((ItemGroup) item).items;
            int size = items.size();
            for (int i = 0; i < size; i++) {
                flatten((Item) items.get(i), accumulator);
            }
        } else if (item instanceof Resolved) {
            accumulator.add(((Resolved) item).value);
        } else {
            accumulator.add(new Unresolved(item));
        }
    }
}
