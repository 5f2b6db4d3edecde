/*
 * Single-method predicate over Android views.
 */
package views;

import android.view.View;

public interface ViewMatcher {
    boolean isInstanceOfAny(View view);
}
