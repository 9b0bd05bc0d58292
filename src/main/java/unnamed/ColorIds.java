package unnamed;

public final class ColorIds {
    public static final int gray = R.color.gray;
    public static final int gray_dark = R.color.gray_dark;
    public static final int gray_light = R.color.gray_light;
    public static final int material_drawer_divider = R.color.material_drawer_divider;
    public static final int reformabit_title_colour = R.color.reformabit_title_colour;
    public static final int white = R.color.white;
}
