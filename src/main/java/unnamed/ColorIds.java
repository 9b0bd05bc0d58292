package unnamed;

public final class ColorIds {
    public static final int gray = R.color.gray;
    public static final int gray_dark = R.color.gray_dark;
    public static final int gray_light = R.color.gray_light;
    public static final int price_blue = R.color.price_blue;
    public static final int text_reformabit = R.color.text_reformabit;
    public static final int white = R.color.white;
}
