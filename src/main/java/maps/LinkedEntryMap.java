/*
 * Holds entries in a linked chain from start to end and looks one up by key.
 */
package maps;

/**
 * Entries linked in the order they were added; callers append at end and keep size in step.
 */
public final class LinkedEntryMap {
    public LinkedEntry start;
    public LinkedEntry end;
    public int size;

    public LinkedEntry get(Object key) {
        // A linear walk from start; the earliest matching entry wins, and null comes back when
        // none matches.
        for (LinkedEntry entry = start; entry != null; entry = entry.next) {
            if (entry.key.equals(key)) {
                return entry;
            }
        }
        return null;
    }
}
