package unnamed;

public final class ViewIds_TEMP2 {
    public static final int body = R.id.body;
    public static final int cancel_button = R.id.cancel_button;
    public static final int login = R.id.login;
    public static final int loginEdit = R.id.loginEdit;
    public static final int submit_button = R.id.submit_button;
    public static final int title = R.id.title;
}
