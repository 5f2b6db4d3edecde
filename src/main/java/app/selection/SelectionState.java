/*
 * Ties a selection to its view; selectedId stays null until assigned.
 */
package app.selection;

public final class SelectionState {
    public final SelectionView view;
    public String selectedId;

    public SelectionState(SelectionView view) {
        this.view = view;
    }
}
