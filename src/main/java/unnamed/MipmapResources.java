/*
 * Gives the icon mipmap resource id a name outside the generated R class.
 */
package unnamed;

public final class MipmapResources {
    public static final int icon = R.mipmap.icon;
}
