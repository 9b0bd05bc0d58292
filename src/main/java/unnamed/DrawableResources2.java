package unnamed;

/** Drawable ids. */
public final class DrawableResources2 {
    public static final int left = R.drawable.left;
    public static final int loading = R.drawable.loading;
    public static final int stat_back = R.drawable.stat_back;
}
