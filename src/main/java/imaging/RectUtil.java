package imaging;

import android.graphics.RectF;

public final class RectUtil {
    // The normalized rect, from -1 to 1 on both axes.
    public static final RectF DEFAULT = new RectF(-1, -1, 1, 1);
}
