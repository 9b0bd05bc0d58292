/*
 * Exposes the loading drawable's resource id as a constant.
 */
package unnamed;

public final class AppDrawableIds {
    public static final int loading = R.drawable.loading;
}
