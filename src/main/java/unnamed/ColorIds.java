package unnamed;

/** Colour resource ids. Each member is the R value of the same name. */
public final class ColorIds {
    public static final int price_blue = R.color.price_blue;
    public static final int text_reformabit = R.color.text_reformabit;
}
