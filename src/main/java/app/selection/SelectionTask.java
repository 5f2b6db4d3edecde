/*
 * Holder keeps the state typed as Object, so readers cast it back. Its constructor is
 * package-private, so only this package makes holders.
 */
package app.selection;

/**
 * Selects an item; holder.state is the selection it changes.
 */
public final class SelectionTask {
    public final Holder holder;

    public SelectionTask(SelectionState state) {
        this.holder = new Holder(state);
    }

    public static final class Holder {
        public final Object state;

        Holder(Object state) {
            this.state = state;
        }
    }
}
