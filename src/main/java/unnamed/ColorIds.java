package unnamed;

/** Colour resource ids. Each member is the R value of the same name. */
public final class ColorIds {
    public static final int text_reformabit = R.color.text_reformabit;
    public static final int white = R.color.white;
}
