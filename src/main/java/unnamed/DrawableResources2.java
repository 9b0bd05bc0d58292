package unnamed;

/** Drawable resource ids. Each member is the R value of the same name. */
public final class DrawableResources2 {
    public static final int fullscreen = R.drawable.fullscreen;
    public static final int loading = R.drawable.loading;
    public static final int share = R.drawable.share;
}
