/*
 * Holds int color resource ids for the app: gray and text_reformabit are read from R.color, and
 * the others are fixed int literals.
 */
package unnamed;

public final class ColorResources {
    public static final int gray = R.color.gray;
    public static final int notification_action_color_filter = 2131034716;
    public static final int notification_icon_bg_color = 2131034717;
    public static final int null_color = 2131034719;
    public static final int ripple_material_light = 2131034742;
    public static final int secondary_text_default_material_light = 2131034744;
    public static final int text_helper_color = 2131034761;
    public static final int text_reformabit = R.color.text_reformabit;
}
