package unnamed;

import android.content.Context;

/** ContextCompat under its short name: a(Context,int) = getColor, a(Context,String) = checkSelfPermission. */
public class e6 extends ContextCompat {

    public static int a(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }
}
