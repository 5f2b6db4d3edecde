/*
 * An EditText built from a context alone; it adds no behavior of its own.
 */
package editing;

import android.content.Context;
import android.widget.EditText;

/**
 * A text field that an input method can commit content to.
 */
public class TextInputView extends EditText {
    public TextInputView(Context context) {
        super(context);
    }
}
