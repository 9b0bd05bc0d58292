package unnamed;

import android.content.Context;

/** androidx ContextCompat, with a = getColor. */
public class ContextCompat extends androidx.core.content.ContextCompat {

    public static int a(Context context, int colorId) {
        return getColor(context, colorId);
    }
}
