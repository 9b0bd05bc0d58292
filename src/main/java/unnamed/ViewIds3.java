package unnamed;

public final class ViewIds3 {
    public static final int RelativeLayout1 = R.id.RelativeLayout1;
    public static final int TextView02 = R.id.TextView02;
    public static final int TextView03 = R.id.TextView03;
    public static final int content = R.id.content;
    public static final int line = R.id.line;
    public static final int list_view = R.id.list_view;
    public static final int loginEdit = R.id.loginEdit;
    public static final int menu_title = R.id.menu_title;
    public static final int passwordEdit = R.id.passwordEdit;
    public static final int row_icon = R.id.row_icon;
    public static final int row_title = R.id.row_title;
    public static final int splashSubmitButton = R.id.splashSubmitButton;
    public static final int splashscreen = R.id.splashscreen;
    public static final int talk = R.id.talk;
    public static final int textViewsplash = R.id.textViewsplash;
    public static final int toolbar = R.id.toolbar;
    public static final int toolbar_title = R.id.toolbar_title;
}
