package unnamed;

/** View ids. */
public final class R2 {
    public static final int LinearLayout = R.id.LinearLayout;
    public static final int row_count = R.id.row_count;
    public static final int row_icon = R.id.row_icon;
    public static final int row_title = R.id.row_title;
}
