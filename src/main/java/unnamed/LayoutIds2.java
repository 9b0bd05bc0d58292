package unnamed;

public final class LayoutIds2 {
    public static final int history_inbound_image_row = R.layout.history_inbound_image_row;
    public static final int history_inbound_text_row = R.layout.history_inbound_text_row;
    public static final int history_inbound_voice_row = R.layout.history_inbound_voice_row;
    public static final int history_outbound_image_row = R.layout.history_outbound_image_row;
    public static final int history_outbound_text_row = R.layout.history_outbound_text_row;
    public static final int history_outbound_voice_row = R.layout.history_outbound_voice_row;
    public static final int item_grid_image_edited = R.layout.item_grid_image_edited;
    public static final int list_view = R.layout.list_view;
    public static final int loginsplashscreen = R.layout.loginsplashscreen;
    public static final int m_general_webview_with_refresh_no_toolbar = R.layout.m_general_webview_with_refresh_no_toolbar;
    public static final int menu_title = R.layout.menu_title;
    public static final int splashscreen = R.layout.splashscreen;
    public static final int toolbarcontent = R.layout.toolbarcontent;
}
