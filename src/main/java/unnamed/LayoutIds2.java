package unnamed;

/** Layout ids. */
public final class LayoutIds2 {
    public static final int item_grid_image_edited = R.layout.item_grid_image_edited;
    public static final int m_general_webview_with_refresh_no_toolbar = R.layout.m_general_webview_with_refresh_no_toolbar;
    public static final int toolbarcontent = R.layout.toolbarcontent;
}
