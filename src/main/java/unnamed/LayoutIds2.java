package unnamed;

public final class LayoutIds2 {
    public static final int content_frame2 = R.layout.content_frame2;
    public static final int content_frame3 = R.layout.content_frame3;
    public static final int history_inbound_image_row = R.layout.history_inbound_image_row;
    public static final int history_inbound_text_row = R.layout.history_inbound_text_row;
    public static final int history_inbound_voice_row = R.layout.history_inbound_voice_row;
    public static final int history_outbound_image_row = R.layout.history_outbound_image_row;
    public static final int history_outbound_text_row = R.layout.history_outbound_text_row;
    public static final int history_outbound_voice_row = R.layout.history_outbound_voice_row;
    public static final int list_view = R.layout.list_view;
    public static final int loginsplashscreen = R.layout.loginsplashscreen;
    public static final int menu_title = R.layout.menu_title;
    public static final int payment = R.layout.payment;
    public static final int product_grid_list = R.layout.product_grid_list;
    public static final int reformabit_product_grid_list = R.layout.reformabit_product_grid_list;
    public static final int reformabit_product_grid_list_with_refresh = R.layout.reformabit_product_grid_list_with_refresh;
    public static final int splashscreen = R.layout.splashscreen;
    public static final int webviewpayment = R.layout.webviewpayment;
}
