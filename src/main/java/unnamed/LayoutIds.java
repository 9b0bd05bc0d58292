package unnamed;

/**
 * Layout resource ids. Each value follows the Android 0xPPTTEEEE form: package 0x7f, type 0x0b,
 * then the entry index. For example, abc_tooltip is entry 0x001b and custom_dialog is entry
 * 0x0030. The values are not consecutive. They must equal the ids in the packaged resource table,
 * or inflation loads a different layout or fails.
 */
public final class LayoutIds {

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
    public static final int activity_sample = R.layout.activity_sample;
    public static final int custom_dialog = 0x7f0b0030;
    public static final int fr_image_pager = R.layout.fr_image_pager;
    public static final int m_general_myinfo_view = R.layout.m_general_myinfo_view;
    public static final int material_drawer_item_divider = R.layout.material_drawer_item_divider;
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
}
