package unnamed;

public final class ViewIds3 {
    public static final int BodyText = R.id.BodyText;
    public static final int RelativeLayout1 = R.id.RelativeLayout1;
    public static final int TextView02 = R.id.TextView02;
    public static final int TextView03 = R.id.TextView03;
    public static final int TimeText = R.id.TimeText;
    public static final int TitleText = R.id.TitleText;
    public static final int VideoViewfull = R.id.VideoViewfull;
    public static final int expDate = R.id.expDate;
    public static final int fb_login_layout = R.id.fb_login_layout;
    public static final int leftButton = R.id.leftButton;
    public static final int line = R.id.line;
    public static final int list_view = R.id.list_view;
    public static final int loginEdit = R.id.loginEdit;
    public static final int login_button = R.id.login_button;
    public static final int mPullRefreshView = R.id.mPullRefreshView;
    public static final int menu_title = R.id.menu_title;
    public static final int passwordEdit = R.id.passwordEdit;
    public static final int product_fragment = R.id.product_fragment;
    public static final int recycler_view = R.id.recycler_view;
    public static final int rightButton = R.id.rightButton;
    public static final int row_icon = R.id.row_icon;
    public static final int row_title = R.id.row_title;
    public static final int row_title1 = R.id.row_title1;
    public static final int row_title2 = R.id.row_title2;
    public static final int splashSubmitButton = R.id.splashSubmitButton;
    public static final int splashscreen = R.id.splashscreen;
    public static final int talk = R.id.talk;
    public static final int textViewsplash = R.id.textViewsplash;
    public static final int toolbar = R.id.toolbar;
    public static final int toolbar_title = R.id.toolbar_title;
    public static final int viewpager = R.id.viewpager;
    public static final int youtube_player_view = R.id.youtube_player_view;
}
