/*
 * Holds drawable resource IDs as public static final int constants, one per drawable name, for
 * other code to pass wherever an ID is expected. The fields are set in three ways: by hex
 * literals, by a static block that assigns a run of blank finals, and by copying the same-named
 * fields of R.drawable. The class has no methods, and no field reads another field of this class,
 * so the order of initialisation never affects any value. The literal and static-block values rise
 * in declaration order and no two are equal.
 */
package unnamed;

/**
 * <p>Represents all the drawable referenced from the resources.<p/>
 */
public final class DrawableResources {

    /**
     * Each literal-initialised field is a compile-time constant, so javac copies its value into
     * every class that reads it. Changing a number here does not reach callers until they are
     * recompiled. These fields may also be used as switch case labels.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;
    public static final int abc_action_bar_item_background_material = 0x7f070007;
    public static final int abc_btn_borderless_material = 0x7f070008;
    public static final int abc_btn_check_material = 0x7f070009;
    /**
     * The value 0x7f07000a is skipped between abc_btn_check_material and this field, so the IDs
     * are not contiguous. An ID cannot be found by adding an offset to a neighbour: 0x7f070009 + 1
     * gives no constant in this class.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;
    public static final int abc_btn_colored_material = 0x7f07000d;
    public static final int abc_btn_default_mtrl_shape = 0x7f07000e;
    public static final int abc_btn_radio_material = 0x7f07000f;
    /**
     * The sequence skips 0x7f070010 here, so the ..._radio_material and ..._radio_to_on_... fields
     * are not one apart either.
     */
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;
    public static final int abc_cab_background_internal_bg = 0x7f070015;
    public static final int abc_cab_background_top_material = 0x7f070016;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f070017;
    public static final int abc_control_background_material = 0x7f070018;
    public static final int abc_dialog_material_background = 0x7f070019;
    public static final int abc_edit_text_material = 0x7f07001a;
    public static final int abc_ic_ab_back_material = 0x7f07001b;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;
    public static final int abc_ic_clear_material = 0x7f07001d;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;
    public static final int abc_ic_go_search_api_material = 0x7f07001f;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;
    public static final int abc_ic_menu_overflow_material = 0x7f070022;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070025;
    public static final int abc_ic_search_api_material = 0x7f070026;
    public static final int abc_ic_star_black_16dp = 0x7f070027;
    public static final int abc_ic_star_black_36dp = 0x7f070028;
    public static final int abc_ic_star_black_48dp = 0x7f070029;
    public static final int abc_ic_star_half_black_16dp = 0x7f07002a;
    public static final int abc_ic_star_half_black_36dp = 0x7f07002b;
    public static final int abc_ic_star_half_black_48dp = 0x7f07002c;
    public static final int abc_ic_voice_search_api_material = 0x7f07002d;
    public static final int abc_item_background_holo_dark = 0x7f07002e;
    public static final int abc_item_background_holo_light = 0x7f07002f;
    /**
     * The sequence skips 0x7f070030 between abc_item_background_holo_light (0x7f07002f) and this
     * field.
     */
    public static final int abc_list_divider_mtrl_alpha = 0x7f070031;
    public static final int abc_list_focused_holo = 0x7f070032;
    public static final int abc_list_longpressed_holo = 0x7f070033;
    public static final int abc_list_pressed_holo_dark = 0x7f070034;
    public static final int abc_list_pressed_holo_light = 0x7f070035;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f070036;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f070037;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f070038;
    public static final int abc_list_selector_disabled_holo_light = 0x7f070039;
    public static final int abc_list_selector_holo_dark = 0x7f07003a;
    public static final int abc_list_selector_holo_light = 0x7f07003b;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07003c;
    public static final int abc_popup_background_mtrl_mult = 0x7f07003d;
    public static final int abc_ratingbar_indicator_material = 0x7f07003e;
    public static final int abc_ratingbar_material = 0x7f07003f;
    public static final int abc_ratingbar_small_material = 0x7f070040;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070041;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070042;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070043;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070044;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f070045;
    public static final int abc_seekbar_thumb_material = 0x7f070046;
    public static final int abc_seekbar_tick_mark_material = 0x7f070047;
    public static final int abc_seekbar_track_material = 0x7f070048;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f070049;
    public static final int abc_spinner_textfield_background_material = 0x7f07004a;
    public static final int abc_switch_thumb_material = 0x7f07004b;
    public static final int abc_switch_track_mtrl_alpha = 0x7f07004c;
    public static final int abc_tab_indicator_material = 0x7f07004d;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004e;
    public static final int abc_text_cursor_material = 0x7f07004f;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f070050;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f070051;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f070052;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f070053;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f070054;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f070055;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f070056;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f070057;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070058;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070059;
    public static final int abc_textfield_search_material = 0x7f07005a;
    public static final int abc_vector_test = 0x7f07005b;
    /**
     * The values jump from 0x7f07005b to 0x7f070079 here, so the com_facebook_ group does not
     * follow on from the abc_ group.
     */
    public static final int com_facebook_auth_dialog_background = 0x7f070079;
    public static final int com_facebook_auth_dialog_cancel_background = 0x7f07007a;
    public static final int com_facebook_auth_dialog_header_background = 0x7f07007b;
    public static final int com_facebook_button_background = 0x7f07007c;
    public static final int com_facebook_button_icon = 0x7f07007d;
    public static final int com_facebook_button_icon_blue = 0x7f07007e;
    public static final int com_facebook_button_icon_white = 0x7f07007f;
    public static final int com_facebook_button_like_background = 0x7f070080;
    public static final int com_facebook_button_like_icon_selected = 0x7f070081;
    public static final int com_facebook_button_login_silver_background = 0x7f070082;
    public static final int com_facebook_button_send_background = 0x7f070083;
    public static final int com_facebook_button_send_icon_blue = 0x7f070084;
    public static final int com_facebook_button_send_icon_white = 0x7f070085;
    /**
     * A blank final with no initializer must be assigned exactly once in the static block below,
     * or the class does not compile. Because it has no constant initializer it is not a constant
     * variable. Callers therefore read it at run time, and it cannot be a switch case label,
     * unlike its neighbours.
     */
    public static final int com_facebook_close;
    public static final int com_facebook_favicon_blue = 0x7f070087;
    public static final int com_facebook_profile_picture_blank_portrait = 0x7f070088;
    public static final int com_facebook_profile_picture_blank_square = 0x7f070089;
    public static final int com_facebook_send_button_icon = 0x7f07008a;
    /**
     * These eight tooltip fields are blank finals like com_facebook_close. The static block gives
     * them 0x7f07008b to 0x7f070092, so they continue on from com_facebook_send_button_icon
     * (0x7f07008a).
     */
    public static final int com_facebook_tooltip_black_background;
    public static final int com_facebook_tooltip_black_bottomnub;
    public static final int com_facebook_tooltip_black_topnub;
    public static final int com_facebook_tooltip_black_xout;
    public static final int com_facebook_tooltip_blue_background;
    public static final int com_facebook_tooltip_blue_bottomnub;
    public static final int com_facebook_tooltip_blue_topnub;
    public static final int com_facebook_tooltip_blue_xout;
    /**
     * Unlike its neighbours, this field has no literal. It takes the value that
     * R.drawable.icon_transparent holds when this class is initialised.
     */
    public static final int icon_transparent = R.drawable.icon_transparent;
    /**
     * The nine messenger_ IDs run without gaps from 0x7f07011d to 0x7f070125.
     */
    public static final int messenger_bubble_large_blue = 0x7f07011d;
    public static final int messenger_bubble_large_white = 0x7f07011e;
    public static final int messenger_bubble_small_blue = 0x7f07011f;
    public static final int messenger_bubble_small_white = 0x7f070120;
    public static final int messenger_button_blue_bg_round = 0x7f070121;
    public static final int messenger_button_blue_bg_selector = 0x7f070122;
    public static final int messenger_button_send_round_shadow = 0x7f070123;
    public static final int messenger_button_white_bg_round = 0x7f070124;
    public static final int messenger_button_white_bg_selector = 0x7f070125;
    /**
     * The notification_ IDs start at 0x7f070138 and skip 0x7f07013f between
     * notification_bg_normal_pressed and notification_icon_background.
     */
    public static final int notification_action_background = 0x7f070138;
    public static final int notification_bg = 0x7f070139;
    public static final int notification_bg_low = 0x7f07013a;
    public static final int notification_bg_low_normal = 0x7f07013b;
    public static final int notification_bg_low_pressed = 0x7f07013c;
    public static final int notification_bg_normal = 0x7f07013d;
    public static final int notification_bg_normal_pressed = 0x7f07013e;
    public static final int notification_icon_background = 0x7f070140;
    public static final int notification_template_icon_bg = 0x7f070141;
    public static final int notification_template_icon_low_bg = 0x7f070142;
    public static final int notification_tile_bg = 0x7f070143;
    public static final int notify_panel_notification_icon_bg = 0x7f070144;

    static {
        // Static initializers and this block run in textual order. That places this block after
        // the initializers above it and before the R.drawable copies below. Each blank final
        // declared above is assigned once here. Removing an assignment or adding a second one is a
        // compile error. com_facebook_close gets 0x7f070086, which falls between
        // com_facebook_button_send_icon_white (0x7f070085) and com_facebook_favicon_blue
        // (0x7f070087).
        com_facebook_close = 0x7f070086;
        // Black tooltip parts take 0x7f07008b to 0x7f07008e in declaration order, and the blue
        // parts continue at 0x7f07008f.
        com_facebook_tooltip_black_background = 0x7f07008b;
        com_facebook_tooltip_black_bottomnub = 0x7f07008c;
        com_facebook_tooltip_black_topnub = 0x7f07008d;
        com_facebook_tooltip_black_xout = 0x7f07008e;
        com_facebook_tooltip_blue_background = 0x7f07008f;
        com_facebook_tooltip_blue_bottomnub = 0x7f070090;
        com_facebook_tooltip_blue_topnub = 0x7f070091;
        com_facebook_tooltip_blue_xout = 0x7f070092;
    }

    /**
     * From here to the end, each field copies the R.drawable field of the same name instead of
     * holding its own number. These fields are initialised after the static block. The order has
     * no effect, because none of them reads another field of this class.
     */
    public static final int add = R.drawable.add;
    public static final int checked_icon = R.drawable.checked_icon;
    public static final int fullscreen = R.drawable.fullscreen;
    /**
     * The kuma_svc_list_btn_ drawables come in _off/_on pairs for 01, 02 and 03. Each state has
     * its own constant, so a caller picks between the pair by name; neither ID is derived from the
     * other.
     */
    public static final int kuma_svc_list_btn_01_off = R.drawable.kuma_svc_list_btn_01_off;
    public static final int kuma_svc_list_btn_01_on = R.drawable.kuma_svc_list_btn_01_on;
    public static final int kuma_svc_list_btn_02_off = R.drawable.kuma_svc_list_btn_02_off;
    public static final int kuma_svc_list_btn_02_on = R.drawable.kuma_svc_list_btn_02_on;
    public static final int kuma_svc_list_btn_03_off = R.drawable.kuma_svc_list_btn_03_off;
    public static final int kuma_svc_list_btn_03_on = R.drawable.kuma_svc_list_btn_03_on;
    public static final int layout_bg = R.drawable.layout_bg;
    public static final int left = R.drawable.left;
    public static final int loading = R.drawable.loading;
    public static final int location_pin_g = R.drawable.location_pin_g;
    public static final int login = R.drawable.login;
    public static final int share = R.drawable.share;
    /**
     * splash and white_splash are separate fields, each copied from its own R.drawable entry, so
     * changing one does not change the other.
     */
    public static final int splash = R.drawable.splash;
    public static final int stat_back = R.drawable.stat_back;
    public static final int white_splash = R.drawable.white_splash;
}
