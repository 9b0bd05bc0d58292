package unnamed;

/** String resource ids. Each member is the R value of the same name. */
public final class StringIds {
    public static final int KEY = R.string.KEY;
}
