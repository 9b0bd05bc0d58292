/*
 * Copies two ids from the generated R class, so other code can refer to them through this class.
 */
package unnamed;

/**
 * Notification icon resource ids.
 */
public final class IconResources {
    public static final int icon = R.mipmap.icon;
    public static final int icon_default_firebase = R.drawable.icon_default_firebase;
}
