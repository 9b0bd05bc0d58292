/*
 * Aliases for string resource ids, kept in one class for code to refer to.
 */
package unnamed;

public final class StringIds {
    public static final int APPID = R.string.APPID;
    public static final int KEY = R.string.KEY;
    public static final int account_text = R.string.account_text;
    public static final int app_name = R.string.app_name;
}
