package unnamed;

/** String ids. */
public final class StringIds {
    public static final int KEY = R.string.KEY;
}
