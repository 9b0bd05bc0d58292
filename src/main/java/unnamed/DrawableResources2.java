package unnamed;

public final class DrawableResources2 {
    public static final int add = R.drawable.add;
    public static final int checked_icon = R.drawable.checked_icon;
    public static final int fullscreen = R.drawable.fullscreen;
    public static final int kuma_svc_list_btn_01_off = R.drawable.kuma_svc_list_btn_01_off;
    public static final int kuma_svc_list_btn_01_on = R.drawable.kuma_svc_list_btn_01_on;
    public static final int kuma_svc_list_btn_02_off = R.drawable.kuma_svc_list_btn_02_off;
    public static final int kuma_svc_list_btn_02_on = R.drawable.kuma_svc_list_btn_02_on;
    public static final int kuma_svc_list_btn_03_off = R.drawable.kuma_svc_list_btn_03_off;
    public static final int kuma_svc_list_btn_03_on = R.drawable.kuma_svc_list_btn_03_on;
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
