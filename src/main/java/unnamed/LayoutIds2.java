package unnamed;

public final class LayoutIds2 {
    public static final int contact_list = R.layout.contact_list;
    public static final int content_frame2 = R.layout.content_frame2;
    public static final int content_frame3 = R.layout.content_frame3;
    public static final int dialog_redeem = R.layout.dialog_redeem;
    public static final int full = R.layout.full;
    public static final int fullscreen_demo = R.layout.fullscreen_demo;
    public static final int fullscreen_demo_reformabit = R.layout.fullscreen_demo_reformabit;
    public static final int history_inbound_image_row = R.layout.history_inbound_image_row;
    public static final int history_inbound_text_row = R.layout.history_inbound_text_row;
    public static final int history_inbound_voice_row = R.layout.history_inbound_voice_row;
    public static final int history_outbound_image_row = R.layout.history_outbound_image_row;
    public static final int history_outbound_text_row = R.layout.history_outbound_text_row;
    public static final int history_outbound_voice_row = R.layout.history_outbound_voice_row;
    public static final int hkshop_confirm_transaction = R.layout.hkshop_confirm_transaction;
    public static final int hkshop_login_forgotpw = R.layout.hkshop_login_forgotpw;
    public static final int list_view = R.layout.list_view;
    public static final int location_row = R.layout.location_row;
    public static final int loginsplashscreen = R.layout.loginsplashscreen;
    public static final int m_general_recycle_with_refresh_view = R.layout.m_general_recycle_with_refresh_view;
    public static final int m_general_webview_with_login = R.layout.m_general_webview_with_login;
    public static final int menu_title = R.layout.menu_title;
    public static final int news_feed_item = R.layout.news_feed_item;
    public static final int news_feed_item_q = R.layout.news_feed_item_q;
    public static final int news_feed_item_v = R.layout.news_feed_item_v;
    public static final int payment = R.layout.payment;
    public static final int product_grid_list = R.layout.product_grid_list;
    public static final int reformabit_fullscreen_demo = R.layout.reformabit_fullscreen_demo;
    public static final int reformabit_news_feed_item = R.layout.reformabit_news_feed_item;
    public static final int reformabit_product_grid_list = R.layout.reformabit_product_grid_list;
    public static final int reformabit_product_grid_list_with_refresh = R.layout.reformabit_product_grid_list_with_refresh;
    public static final int splashscreen = R.layout.splashscreen;
    public static final int tab_top = R.layout.tab_top;
    public static final int webviewpayment = R.layout.webviewpayment;
}
