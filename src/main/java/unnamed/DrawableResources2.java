package unnamed;

public final class DrawableResources2 {
    public static final int fullscreen = R.drawable.fullscreen;
    public static final int layout_bg = R.drawable.layout_bg;
    public static final int left = R.drawable.left;
    public static final int loading = R.drawable.loading;
    public static final int location_pin_g = R.drawable.location_pin_g;
    public static final int login = R.drawable.login;
    public static final int share = R.drawable.share;
    public static final int splash = R.drawable.splash;
    public static final int stat_back = R.drawable.stat_back;
    public static final int white_splash = R.drawable.white_splash;
}
