/*
 * Holds layout resource ids as int constants, so code can refer to layouts through one class. Some
 * entries are fixed integer literals and the rest point to fields of the generated R.layout class.
 */
package unnamed;

/**
 * Final, with only static constants, so it is never subclassed and needs no instance.
 */
public final class LayoutIds {

    /**
     * These entries are literals: each is a compile-time constant copied into every class that
     * reads it, so changing one here needs those classes recompiled too.
     */
    public static final int abc_action_bar_title_item = 0x7f0b0000;
    public static final int abc_action_bar_up_container = 0x7f0b0001;
    public static final int abc_action_menu_item_layout = 0x7f0b0002;
    public static final int abc_action_menu_layout = 0x7f0b0003;
    public static final int abc_action_mode_bar = 0x7f0b0004;
    public static final int abc_action_mode_close_item_material = 0x7f0b0005;
    public static final int abc_activity_chooser_view = 0x7f0b0006;
    public static final int abc_activity_chooser_view_list_item = 0x7f0b0007;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0b0008;
    public static final int abc_alert_dialog_material = 0x7f0b0009;
    public static final int abc_alert_dialog_title_material = 0x7f0b000a;
    public static final int abc_cascading_menu_item_layout = 0x7f0b000b;
    public static final int abc_dialog_title_material = 0x7f0b000c;
    public static final int abc_expanded_menu_layout = 0x7f0b000d;
    public static final int abc_list_menu_item_checkbox = 0x7f0b000e;
    public static final int abc_list_menu_item_icon = 0x7f0b000f;
    public static final int abc_list_menu_item_layout = 0x7f0b0010;
    public static final int abc_list_menu_item_radio = 0x7f0b0011;
    public static final int abc_popup_menu_header_item_layout = 0x7f0b0012;
    public static final int abc_popup_menu_item_layout = 0x7f0b0013;
    public static final int abc_screen_content_include = 0x7f0b0014;
    public static final int abc_screen_simple = 0x7f0b0015;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0b0016;
    public static final int abc_screen_toolbar = 0x7f0b0017;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0b0018;
    public static final int abc_search_view = 0x7f0b0019;
    public static final int abc_select_dialog_material = 0x7f0b001a;
    public static final int abc_tooltip = 0x7f0b001b;
    /**
     * From here on, entries that read R.layout follow whatever value R.layout holds; they are
     * mixed with literal ones.
     */
    public static final int activity_sample = R.layout.activity_sample;
    /**
     * A literal again, among the R.layout entries; a literal is not updated when R is regenerated,
     * unlike the entries around it.
     */
    public static final int custom_dialog = 0x7f0b0030;
    public static final int fr_image_pager = R.layout.fr_image_pager;
    public static final int m_general_myinfo_view = R.layout.m_general_myinfo_view;
    public static final int material_drawer_item_divider = R.layout.material_drawer_item_divider;
    /**
     * The literals in this group are not consecutive, unlike the abc_ block above.
     */
    public static final int notification_action = 0x7f0b00ac;
    public static final int notification_action_tombstone = 0x7f0b00ad;
    public static final int notification_template_custom_big = 0x7f0b00b4;
    public static final int notification_template_icon_group = 0x7f0b00b5;
    public static final int notification_template_part_chronometer = 0x7f0b00b9;
    public static final int notification_template_part_time = 0x7f0b00ba;
    public static final int select_dialog_item_material = 0x7f0b00d4;
    public static final int select_dialog_multichoice_material = 0x7f0b00d5;
    public static final int select_dialog_singlechoice_material = 0x7f0b00d6;
    public static final int support_simple_spinner_dropdown_item = 0x7f0b00dd;
    public static final int tab_indicator = R.layout.tab_indicator;

    /**
     * Every entry from here to the end reads R.layout.
     */
    public static final int contact_list = R.layout.contact_list;
    public static final int content_frame2 = R.layout.content_frame2;
    public static final int content_frame3 = R.layout.content_frame3;
    public static final int dialog_redeem = R.layout.dialog_redeem;
    public static final int full = R.layout.full;
    public static final int fullscreen_demo = R.layout.fullscreen_demo;
    /**
     * The layout that MyVideoItemView inflates in onCreate; it must contain the toolbar, player,
     * title, expiry text, both buttons and the pager that activity looks up.
     */
    public static final int fullscreen_demo_reformabit = R.layout.fullscreen_demo_reformabit;
    public static final int history_inbound_image_row = R.layout.history_inbound_image_row;
    public static final int history_inbound_text_row = R.layout.history_inbound_text_row;
    public static final int history_inbound_voice_row = R.layout.history_inbound_voice_row;
    public static final int history_outbound_image_row = R.layout.history_outbound_image_row;
    public static final int history_outbound_text_row = R.layout.history_outbound_text_row;
    public static final int history_outbound_voice_row = R.layout.history_outbound_voice_row;
    public static final int hkshop_confirm_transaction = R.layout.hkshop_confirm_transaction;
    public static final int hkshop_login_forgotpw = R.layout.hkshop_login_forgotpw;
    public static final int item_grid_image_edited = R.layout.item_grid_image_edited;
    public static final int list_view = R.layout.list_view;
    public static final int location_row = R.layout.location_row;
    public static final int loginsplashscreen = R.layout.loginsplashscreen;
    public static final int m_general_my_accountinfo_view = R.layout.m_general_my_accountinfo_view;
    public static final int m_general_recycle_with_refresh_view = R.layout.m_general_recycle_with_refresh_view;
    public static final int m_general_webview_with_login = R.layout.m_general_webview_with_login;
    public static final int m_general_webview_with_refresh_no_toolbar = R.layout.m_general_webview_with_refresh_no_toolbar;
    public static final int menu_title = R.layout.menu_title;
    public static final int news_feed_item = R.layout.news_feed_item;
    public static final int news_feed_item_q = R.layout.news_feed_item_q;
    public static final int news_feed_item_v = R.layout.news_feed_item_v;
    public static final int payment = R.layout.payment;
    public static final int product_grid_list = R.layout.product_grid_list;
    public static final int reformabit_checkbox_dialog = R.layout.reformabit_checkbox_dialog;
    /**
     * Not the same entry as fullscreen_demo_reformabit despite the similar name; the two point at
     * different R.layout fields.
     */
    public static final int reformabit_fullscreen_demo = R.layout.reformabit_fullscreen_demo;
    public static final int reformabit_news_feed_item = R.layout.reformabit_news_feed_item;
    public static final int reformabit_product_grid_list = R.layout.reformabit_product_grid_list;
    public static final int reformabit_product_grid_list_with_refresh = R.layout.reformabit_product_grid_list_with_refresh;
    public static final int setting = R.layout.setting;
    public static final int setting_row = R.layout.setting_row;
    public static final int splashscreen = R.layout.splashscreen;
    public static final int tab_top = R.layout.tab_top;
    public static final int toolbarcontent = R.layout.toolbarcontent;
    /**
     * Reads R.layout like its neighbours.
     */
    public static final int webviewpayment = R.layout.webviewpayment;
}
