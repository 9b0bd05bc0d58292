/*
 * Gathers colour resource ids as int constants, so that callers such as ConfirmDialog can pass
 * ColorIds.x to AppUtils.getColor instead of naming R.color directly. Each constant is a resource
 * id, not a colour value, and must be resolved against a Context before it can be drawn.
 */
package unnamed;

public final class ColorIds {
    public static final int black = R.color.black;
    public static final int fbutton_color_reformabit = R.color.fbutton_color_reformabit;
    public static final int fbutton_shadowcolor_reformabit = R.color.fbutton_shadowcolor_reformabit;
    public static final int gray = R.color.gray;
    public static final int gray_dark = R.color.gray_dark;
    public static final int gray_light = R.color.gray_light;
    public static final int gray_white = R.color.gray_white;
    public static final int material_drawer_divider = R.color.material_drawer_divider;
    public static final int md_red_500 = R.color.md_red_500;
    public static final int price_blue = R.color.price_blue;
    public static final int primary = R.color.primary;
    public static final int reformabit_title_colour = R.color.reformabit_title_colour;
    public static final int shop_blue = R.color.shop_blue;
    public static final int text_reformabit = R.color.text_reformabit;
    public static final int transparent_bg = R.color.transparent_bg;
    public static final int white = R.color.white;
}
