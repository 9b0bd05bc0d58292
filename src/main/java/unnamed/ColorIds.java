package unnamed;

public final class ColorIds {
    public static final int fbutton_color_reformabit = R.color.fbutton_color_reformabit;
    public static final int fbutton_shadowcolor_reformabit = R.color.fbutton_shadowcolor_reformabit;
    public static final int gray = R.color.gray;
    public static final int gray_dark = R.color.gray_dark;
    public static final int gray_light = R.color.gray_light;
    public static final int white = R.color.white;
}
