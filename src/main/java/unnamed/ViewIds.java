/*
 * Maps view names to the int ids that layouts and findViewById use, as AlbumGridAdapter does with
 * ViewIds.image for each grid cell. Fields come in three kinds: literal constants, values read
 * from the generated R.id class, and blank finals given their values in the static block. Every
 * field is final and the class declares no methods, so its values are all it offers other code.
 */
package unnamed;

/**
 * Each field but those set in the static block is a compile-time constant, so javac copies its
 * value into each class that reads it. Changing a value here does not reach already compiled
 * readers until they are rebuilt. Each value must match the id the resource table assigns to the
 * same name, or lookups by id find nothing, and findViewById returns null. The first run of values
 * rises in the order its names are listed, from 2131230802 to 2131231501, with gaps where no field
 * is declared.
 */
public final class ViewIds {
    /**
     * Its value is read from R.id.account_data rather than written out, so it follows the
     * generated resource class without a hand edit. Like the other R.id fields inside the literal
     * run, it is placed by name alone and has no place in that run's numeric order.
     */
    public static final int account_data = R.id.account_data;
    /**
     * Opens the ascending literal run. A new literal kept in this run goes where its value fits:
     * for example, 2131230819 would sit between action_mode_close_button (2131230818) and
     * action_text (2131230820).
     */
    public static final int action0 = 2131230802;
    /**
     * action0 through action_mode_close_button are seventeen fields holding seventeen consecutive
     * values, 2131230802 to 2131230818, one apart.
     */
    public static final int action_bar = 2131230803;
    public static final int action_bar_activity_content = 2131230804;
    public static final int action_bar_container = 2131230805;
    public static final int action_bar_root = 2131230806;
    public static final int action_bar_spinner = 2131230807;
    public static final int action_bar_subtitle = 2131230808;
    public static final int action_bar_title = 2131230809;
    public static final int action_container = 2131230810;
    public static final int action_context_bar = 2131230811;
    public static final int action_divider = 2131230812;
    public static final int action_image = 2131230813;
    public static final int action_menu_divider = 2131230814;
    public static final int action_menu_presenter = 2131230815;
    public static final int action_mode_bar = 2131230816;
    public static final int action_mode_bar_stub = 2131230817;
    public static final int action_mode_close_button = 2131230818;
    public static final int action_text = 2131230820;
    public static final int actions = 2131230821;
    public static final int activity_chooser_view_content = 2131230822;
    public static final int add = 2131230823;
    /**
     * The run jumps here from add's 2131230823 to 2131230832, so the eight values from 2131230824
     * to 2131230831 have no field in this class.
     */
    public static final int alertTitle = 2131230832;
    public static final int all = 2131230833;
    public static final int always = 2131230834;
    /**
     * auto skips 2131230835, which is the value of async in the late group below. always, async
     * and auto are therefore three consecutive values split across the file.
     */
    public static final int auto = 2131230836;
    public static final int beginning = 2131230839;
    public static final int bottom = 2131230842;
    /**
     * Set from R.id, so its number cannot be compared from this file with those of its literal
     * neighbours, bottom and buttonPanel.
     */
    public static final int bottom_fragment_container = R.id.bottom_fragment_container;
    public static final int buttonPanel = 2131230852;
    public static final int cancel_action = 2131230858;
    /**
     * The gap from cancel_action's 2131230858 to center's 2131230880 holds the seven cc_ values,
     * 2131230873 to 2131230879, which are assigned in the static block rather than here.
     */
    public static final int center = 2131230880;
    public static final int center_horizontal = 2131230881;
    public static final int center_vertical = 2131230883;
    public static final int checkbox = 2131230884;
    public static final int chronometer = 2131230891;
    public static final int clip_horizontal = 2131230893;
    public static final int clip_vertical = 2131230894;
    public static final int collapseActionView = 2131230895;
    public static final int contentPanel = 2131230915;
    public static final int content_layout = 2131230919;
    public static final int custom = 2131230925;
    public static final int customPanel = 2131230926;
    public static final int decor_content_parent = 2131230937;
    public static final int default_activity_button = 2131230938;
    /**
     * design_bottom_sheet to design_navigation_view take five consecutive values, 2131230939 to
     * 2131230943, directly after default_activity_button's 2131230938.
     */
    public static final int design_bottom_sheet = 2131230939;
    public static final int design_menu_item_action_area = 2131230940;
    public static final int design_menu_item_action_area_stub = 2131230941;
    public static final int design_menu_item_text = 2131230942;
    public static final int design_navigation_view = 2131230943;
    public static final int disableHome = 2131230959;
    public static final int edit_query = 2131230969;
    public static final int end = 2131230974;
    public static final int end_padder = 2131230975;
    public static final int enterAlways = 2131230976;
    public static final int enterAlwaysCollapsed = 2131230977;
    public static final int exitUntilCollapsed = 2131230980;
    public static final int expand_activities_button = 2131230982;
    public static final int expanded_menu = 2131230983;
    /**
     * fill, fill_horizontal and fill_vertical are consecutive, 2131230991 to 2131230993. The next
     * field, fixed at 2131230997, leaves 2131230998 open, and forever in the late group takes it.
     */
    public static final int fill = 2131230991;
    public static final int fill_horizontal = 2131230992;
    public static final int fill_vertical = 2131230993;
    public static final int fixed = 2131230997;
    public static final int fragment_container = R.id.fragment_container;
    public static final int home = 2131231017;
    public static final int homeAsUp = 2131231018;
    public static final int hscroll_tab_host = R.id.hscroll_tab_host;
    public static final int icon = 2131231021;
    public static final int icon_group = 2131231022;
    public static final int iconics_tag_id = 2131231024;
    public static final int ifRoom = 2131231025;
    /**
     * AlbumGridAdapter looks this id up in every cell it inflates. If 2131231026 does not match
     * the id in that cell's layout, findViewById returns null and the getLayoutParams call that
     * follows throws NullPointerException.
     */
    public static final int image = 2131231026;
    public static final int info = 2131231030;
    public static final int item_touch_helper_previous_elevation = 2131231039;
    public static final int largeLabel = 2131231042;
    public static final int left = 2131231043;
    /**
     * line1 and line3 hold consecutive values, 2131231058 and 2131231059, so no value between them
     * is free for another field.
     */
    public static final int line1 = 2131231058;
    public static final int line3 = 2131231059;
    public static final int listMode = 2131231061;
    public static final int list_item = 2131231062;
    /**
     * logout_button and map come from R.id and sit by name only between list_item (2131231062) and
     * masked (2131231079).
     */
    public static final int logout_button = R.id.logout_button;
    public static final int map = R.id.map;
    public static final int masked = 2131231079;
    /**
     * The material_drawer_ fields from here to material_drawer_inner_shadow take twenty
     * consecutive values, 2131231080 to 2131231099. After that the group skips 2131231100,
     * 2131231102, 2131231106, 2131231109 and 2131231124.
     */
    public static final int material_drawer_account_header = 2131231080;
    public static final int material_drawer_account_header_background = 2131231081;
    public static final int material_drawer_account_header_current = 2131231082;
    public static final int material_drawer_account_header_email = 2131231083;
    public static final int material_drawer_account_header_name = 2131231084;
    public static final int material_drawer_account_header_small_first = 2131231085;
    public static final int material_drawer_account_header_small_second = 2131231086;
    public static final int material_drawer_account_header_small_third = 2131231087;
    public static final int material_drawer_account_header_text_section = 2131231088;
    public static final int material_drawer_account_header_text_switcher = 2131231089;
    public static final int material_drawer_animation = 2131231090;
    public static final int material_drawer_arrow = 2131231091;
    public static final int material_drawer_arrow_container = 2131231092;
    public static final int material_drawer_badge = 2131231093;
    public static final int material_drawer_badge_container =
            2131231094;
    public static final int material_drawer_description = 2131231095;
    public static final int material_drawer_divider = 2131231096;
    public static final int material_drawer_email = 2131231097;
    public static final int material_drawer_icon =
            2131231098;
    public static final int material_drawer_inner_shadow =
            2131231099;
    public static final int material_drawer_item_container =
            2131231101;
    public static final int material_drawer_item_divider = 2131231103;
    public static final int material_drawer_item_expandable = 2131231104;
    public static final int material_drawer_item_expandable_badge = 2131231105;
    public static final int material_drawer_item_mini = 2131231107;
    public static final int material_drawer_item_mini_profile = 2131231108;
    public static final int material_drawer_item_primary =
            2131231110;
    public static final int material_drawer_item_primary_switch = 2131231111;
    public static final int material_drawer_item_primary_toggle = 2131231112;
    public static final int material_drawer_item_profile = 2131231113;
    public static final int material_drawer_item_profile_setting = 2131231114;
    public static final int material_drawer_item_secondary = 2131231115;
    public static final int material_drawer_item_secondary_switch = 2131231116;
    public static final int material_drawer_item_secondary_toggle = 2131231117;
    public static final int material_drawer_item_section =
            2131231118;
    public static final int material_drawer_layout = 2131231119;
    public static final int material_drawer_menu_default_group = 2131231120;
    public static final int material_drawer_name =
            2131231121;
    public static final int material_drawer_profileIcon = 2131231122;
    public static final int material_drawer_profile_header = 2131231123;
    public static final int material_drawer_recycler_view =
            2131231125;
    public static final int material_drawer_slider_layout =
            2131231126;
    public static final int material_drawer_sticky_footer = 2131231127;
    public static final int material_drawer_sticky_header =
            2131231128;
    public static final int material_drawer_switch = 2131231129;
    public static final int material_drawer_toggle = 2131231130;
    /**
     * materialize_root (2131231131) and media_actions (2131231132) follow on from
     * material_drawer_toggle's 2131231130 with no gap.
     */
    public static final int materialize_root = 2131231131;
    public static final int media_actions = 2131231132;
    public static final int middle = 2131231140;
    public static final int mini = 2131231141;
    /**
     * multiply jumps 29 values, from mini's 2131231141 to 2131231170.
     */
    public static final int multiply = 2131231170;
    public static final int navigation_header_container = 2131231172;
    public static final int never = 2131231174;
    public static final int none = 2131231178;
    public static final int normal = 2131231179;
    public static final int notification_background = 2131231180;
    public static final int notification_main_column = 2131231181;
    public static final int notification_main_column_container = 2131231182;
    /**
     * pager comes from R.id and falls by name between notification_main_column_container
     * (2131231182) and parallax (2131231200).
     */
    public static final int pager = R.id.pager;
    public static final int parallax = 2131231200;
    public static final int parentPanel = 2131231201;
    public static final int pin = 2131231230;
    /**
     * The three profile_ fields and purchase_record below all read R.id, so the literals around
     * them, pin (2131231230) and progress_circular (2131231254), set no bounds on their values.
     */
    public static final int profile_id = R.id.profile_id;
    public static final int profile_image = R.id.profile_image;
    public static final int profile_name = R.id.profile_name;
    public static final int progress_circular = 2131231254;
    public static final int progress_horizontal = 2131231256;
    public static final int purchase_record = R.id.purchase_record;
    public static final int radio = 2131231267;
    public static final int right = 2131231275;
    public static final int right_icon = 2131231284;
    public static final int right_side = 2131231285;
    /**
     * screen to scrollView hold 2131231302 to 2131231306, and scrollable skips 2131231307 to take
     * 2131231308.
     */
    public static final int screen = 2131231302;
    public static final int scroll = 2131231303;
    public static final int scrollIndicatorDown = 2131231304;
    public static final int scrollIndicatorUp = 2131231305;
    public static final int scrollView = 2131231306;
    public static final int scrollable = 2131231308;
    /**
     * The ten search_ fields take ten consecutive values, 2131231309 to 2131231318, following
     * directly on from scrollable.
     */
    public static final int search_badge = 2131231309;
    public static final int search_bar = 2131231310;
    public static final int search_button = 2131231311;
    public static final int search_close_btn = 2131231312;
    public static final int search_edit_frame = 2131231313;
    public static final int search_go_btn = 2131231314;
    public static final int search_mag_icon = 2131231315;
    public static final int search_plate = 2131231316;
    public static final int search_src_text = 2131231317;
    public static final int search_voice_btn = 2131231318;
    public static final int select_dialog_listview = 2131231321;
    /**
     * shortcut through showTitle are four consecutive values, 2131231332 to 2131231335.
     */
    public static final int shortcut = 2131231332;
    public static final int showCustom = 2131231333;
    public static final int showHome = 2131231334;
    public static final int showTitle = 2131231335;
    public static final int smallLabel = 2131231340;
    public static final int snackbar_action = 2131231341;
    public static final int snackbar_text = 2131231342;
    public static final int snap = 2131231343;
    public static final int spacer = 2131231345;
    public static final int split_action_bar = 2131231348;
    /**
     * src_atop, src_in and src_over hold 2131231349 to 2131231351, directly after
     * split_action_bar's 2131231348.
     */
    public static final int src_atop = 2131231349;
    public static final int src_in = 2131231350;
    public static final int src_over = 2131231351;
    public static final int start = 2131231356;
    public static final int status_bar_latest_event_content = 2131231357;
    public static final int submenuarrow = 2131231363;
    public static final int submit_area = 2131231365;
    public static final int tabMode = 2131231371;
    /**
     * talk and terms_and_condition read R.id and sit by name between tabMode (2131231371) and text
     * (2131231393).
     */
    public static final int talk = R.id.talk;
    public static final int terms_and_condition = R.id.terms_and_condition;
    public static final int text = 2131231393;
    public static final int text2 = 2131231394;
    public static final int textSpacerNoButtons = 2131231397;
    public static final int textSpacerNoTitle = 2131231398;
    /**
     * textinput_counter and textinput_error are 2131231411 and 2131231412. text_helper, set to
     * 2131231408 in the static block, falls in the gap above them, after textSpacerNoTitle's
     * 2131231398.
     */
    public static final int textinput_counter = 2131231411;
    public static final int textinput_error = 2131231412;
    public static final int time = 2131231416;
    public static final int title = 2131231417;
    public static final int titleDividerNoCustom = 2131231418;
    public static final int title_template = 2131231420;
    /**
     * toolbar and toolbar_title read R.id and are placed by name before top (2131231424).
     */
    public static final int toolbar = R.id.toolbar;
    public static final int toolbar_title = R.id.toolbar_title;
    public static final int top = 2131231424;
    public static final int topPanel = 2131231425;
    public static final int touch_outside = 2131231431;
    public static final int transition_current_scene = 2131231444;
    public static final int transition_scene_layoutid_cache = 2131231447;
    public static final int up = 2131231459;
    public static final int useLogo = 2131231460;
    public static final int view_offset_helper = 2131231493;
    public static final int visible = 2131231495;
    public static final int withText = 2131231500;
    /**
     * Last value of the ascending run, 2131231501. No literal in the file is larger, so a new
     * literal above this value belongs at the end of the run.
     */
    public static final int wrap_content = 2131231501;

    /**
     * forever, async and blocking hold values inside the run's gaps: 2131230998 after fixed,
     * 2131230835 between always and auto, and 2131230840 between beginning and bottom. Field order
     * does not affect their values, so they work the same here as they would in their sorted
     * places.
     */
    public static final int forever = 2131230998;
    public static final int async = 2131230835;
    public static final int blocking = 2131230840;

    /**
     * italic (2131231033) and tag_transition_group (2131231379) also lie in gaps of the main run.
     * The first falls between info and item_touch_helper_previous_elevation, the second between
     * tabMode and text.
     */
    public static final int italic = 2131231033;
    public static final int tag_transition_group = 2131231379;

    /**
     * These eight are blank finals, not constant expressions. Each reader loads the value from
     * this class at run time, and the first such read triggers the static block. None of them can
     * serve as a switch case label or an annotation value. Each must be assigned exactly once in
     * the static block, or javac rejects the class.
     */
    public static final int cc_card;
    public static final int cc_ccv;
    public static final int cc_entry;
    public static final int cc_entry_internal;
    public static final int cc_exp;
    public static final int cc_form_layout;
    public static final int cc_zip;
    public static final int text_helper;

    static {
        // cc_card through cc_zip are seven consecutive values, 2131230873 to 2131230879, ending
        // one below center's 2131230880.
        cc_card = 2131230873;
        cc_ccv = 2131230874;
        cc_entry = 2131230875;
        cc_entry_internal = 2131230876;
        cc_exp = 2131230877;
        cc_form_layout = 2131230878;
        cc_zip = 2131230879;

        // text_helper's 2131231408 is assigned on its own. A new blank final declared above also
        // needs an assignment added in this block.
        text_helper = 2131231408;
    }

    /**
     * From here on every field reads the R.id entry of the same name, so renaming a resource id
     * means changing the matching reference here too, or this class no longer compiles.
     */
    public static final int confirm = R.id.confirm;
    public static final int confirm_text = R.id.confirm_text;
    public static final int customer_id = R.id.customer_id;
    public static final int customer_id_field = R.id.customer_id_field;
    public static final int customer_name = R.id.customer_name;
    public static final int customer_name_field = R.id.customer_name_field;
    public static final int shop_name = R.id.shop_name;
    public static final int shop_name_field = R.id.shop_name_field;
    public static final int transaction_back_button = R.id.transaction_back_button;
    public static final int transaction_confirm_button = R.id.transaction_confirm_button;
    public static final int transaction_date = R.id.transaction_date;
    public static final int transaction_date_field = R.id.transaction_date_field;
    public static final int transcation_amount = R.id.transcation_amount;
    public static final int transcation_amount_field = R.id.transcation_amount_field;

    /**
     * These groups follow no numeric order, and their values are whatever the generated class
     * assigns. A field whose id is absent from the inflated layout gives null from findViewById.
     */
    public static final int BodyText = R.id.BodyText;
    public static final int Language = R.id.Language;
    public static final int LinearLayout1 = R.id.LinearLayout1;
    public static final int LinearLayoutMain = R.id.LinearLayoutMain;
    public static final int Payer_detail_text = R.id.Payer_detail_text;
    public static final int RelativeLayout1 = R.id.RelativeLayout1;
    public static final int TextView02 = R.id.TextView02;
    public static final int TextView03 = R.id.TextView03;
    public static final int TimeText = R.id.TimeText;
    public static final int TitleText = R.id.TitleText;
    public static final int VideoViewfull = R.id.VideoViewfull;
    public static final int add_button = R.id.add_button;
    public static final int buttonShadow = R.id.buttonShadow;
    public static final int content = R.id.content;
    public static final int content_frame2 = R.id.content_frame2;
    public static final int content_frame3 = R.id.content_frame3;
    public static final int dialogCancelButton = R.id.dialogCancelButton;
    public static final int dialogEnterEditText = R.id.dialogEnterEditText;
    public static final int dialogEnterTextView = R.id.dialogEnterTextView;
    public static final int dialogRedeemButton = R.id.dialogRedeemButton;
    public static final int dialogSubTitleText = R.id.dialogSubTitleText;
    public static final int dialogText = R.id.dialogText;
    public static final int dialogTitleText = R.id.dialogTitleText;
    public static final int dialog_body = R.id.dialog_body;
    public static final int dialog_check_box = R.id.dialog_check_box;
    public static final int dialog_title = R.id.dialog_title;
    public static final int expDate = R.id.expDate;
    public static final int fb_login_layout = R.id.fb_login_layout;
    public static final int feedImage = R.id.feedImage;
    public static final int feedText = R.id.feedText;
    public static final int feedview = R.id.feedview;
    public static final int female_text = R.id.female_text;
    public static final int fullscreen = R.id.fullscreen;
    public static final int get_redeem_use_Fbutton = R.id.get_redeem_use_Fbutton;
    public static final int gridview = R.id.gridview;
    public static final int leftButton = R.id.leftButton;
    public static final int line = R.id.line;
    public static final int list_view = R.id.list_view;
    public static final int listview = R.id.listview;
    public static final int loginEdit = R.id.loginEdit;
    public static final int login_button = R.id.login_button;
    public static final int mPullRefreshView = R.id.mPullRefreshView;
    public static final int male_text = R.id.male_text;
    public static final int menu_title = R.id.menu_title;
    public static final int minus_button = R.id.minus_button;
    public static final int moreButton = R.id.moreButton;
    public static final int my_toolbar = R.id.my_toolbar;
    public static final int negativeButton = R.id.negativeButton;
    public static final int offerStatus = R.id.offerStatus;
    public static final int passwordEdit = R.id.passwordEdit;
    public static final int payer_credit_card = R.id.payer_credit_card;
    public static final int payer_credit_card_field = R.id.payer_credit_card_field;
    public static final int payer_info = R.id.payer_info;
    public static final int payer_personal_field = R.id.payer_personal_field;
    public static final int payer_personal_info = R.id.payer_personal_info;
    public static final int payment = R.id.payment;
    public static final int payment_method = R.id.payment_method;
    public static final int payment_method_field = R.id.payment_method_field;
    public static final int payment_method_text = R.id.payment_method_text;
    public static final int payment_product_unit_detail = R.id.payment_product_unit_detail;
    public static final int payment_product_unit_modify = R.id.payment_product_unit_modify;
    public static final int personal_address_field = R.id.personal_address_field;
    public static final int personal_email_field = R.id.personal_email_field;
    public static final int personal_name_field = R.id.personal_name_field;
    public static final int personal_num_field = R.id.personal_num_field;
    public static final int pesonal_preview = R.id.pesonal_preview;
    public static final int positiveButton = R.id.positiveButton;
    public static final int product_fragment = R.id.product_fragment;
    public static final int product_name = R.id.product_name;
    public static final int product_quantity = R.id.product_quantity;
    public static final int product_thumb = R.id.product_thumb;
    public static final int qRemainNum = R.id.qRemainNum;
    public static final int qRemainText = R.id.qRemainText;
    public static final int qUseNum = R.id.qUseNum;
    public static final int qUseText = R.id.qUseText;
    public static final int recycler_view = R.id.recycler_view;
    public static final int rightButton = R.id.rightButton;
    public static final int row_icon = R.id.row_icon;
    public static final int row_title = R.id.row_title;
    public static final int row_title1 = R.id.row_title1;
    public static final int row_title2 = R.id.row_title2;
    public static final int scrollView1 = R.id.scrollView1;
    public static final int sliding_tabs = R.id.sliding_tabs;
    public static final int splashSubmitButton = R.id.splashSubmitButton;
    public static final int splashscreen = R.id.splashscreen;
    public static final int subTotal = R.id.subTotal;
    public static final int subTotalLayout = R.id.subTotalLayout;
    public static final int subTotal_currency = R.id.subTotal_currency;
    public static final int subTotal_price = R.id.subTotal_price;
    public static final int submitButton = R.id.submitButton;
    public static final int switch1 = R.id.switch1;
    public static final int terms = R.id.terms;
    public static final int textViewsplash = R.id.textViewsplash;
    public static final int total_amount = R.id.total_amount;
    public static final int total_amount_currency = R.id.total_amount_currency;
    public static final int total_amount_price = R.id.total_amount_price;
    public static final int transport = R.id.transport;
    public static final int transport_currency = R.id.transport_currency;
    public static final int transport_layout = R.id.transport_layout;
    public static final int transport_price = R.id.transport_price;
    public static final int unit_prefix = R.id.unit_prefix;
    public static final int unit_price = R.id.unit_price;
    public static final int user_birth = R.id.user_birth;
    public static final int user_birth_edit = R.id.user_birth_edit;
    public static final int user_email = R.id.user_email;
    public static final int user_email_edit = R.id.user_email_edit;
    public static final int user_gender = R.id.user_gender;
    public static final int user_height = R.id.user_height;
    public static final int user_height_edit = R.id.user_height_edit;
    public static final int user_name = R.id.user_name;
    public static final int user_name_edit = R.id.user_name_edit;
    public static final int user_weight = R.id.user_weight;
    public static final int user_weight_edit = R.id.user_weight_edit;
    public static final int version_code = R.id.version_code;
    public static final int videoImage = R.id.videoImage;
    public static final int video_frame_layout = R.id.video_frame_layout;
    public static final int video_view = R.id.video_view;
    public static final int viewpager = R.id.viewpager;
    public static final int webview = R.id.webview;
    public static final int youtube_player_view = R.id.youtube_player_view;

    /**
     * The final four fields, body to submit_button, also read R.id. A name that repeated one above
     * would stop the class compiling, since Java allows one field per name in a class.
     */
    public static final int body = R.id.body;
    public static final int cancel_button = R.id.cancel_button;
    public static final int login = R.id.login;
    public static final int submit_button = R.id.submit_button;
}
