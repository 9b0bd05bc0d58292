/*
 * Exposes the drawer divider attribute's resource id as a constant.
 */
package unnamed;

public final class AttrIds {
    public static final int material_drawer_divider = R.attr.material_drawer_divider;
}
