package unnamed;

/** View ids. */
public final class ViewIds3 {
    public static final int content = R.id.content;
    public static final int toolbar = R.id.toolbar;
    public static final int toolbar_title = R.id.toolbar_title;
}
