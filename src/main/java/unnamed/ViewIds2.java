package unnamed;

/**
 * Resource id constants kept as fixed integers. They must equal the ids in the app's generated
 * resource table.
 */
public final class ViewIds2 {

	public static final int forever = 2131230998;
	public static final int async = 2131230835;
	public static final int blocking = 2131230840;
	public static final int action_divider = 2131230812;

	public static final int action_container = 2131230810;
	public static final int icon_group = 2131231022;
	public static final int action_image = 2131230813;
	public static final int action_text = 2131230820;
	public static final int actions = 2131230821;
	public static final int notification_background = 2131231180;
	public static final int chronometer = 2131230891;
	public static final int info = 2131231030;
	public static final int italic = 2131231033;
	public static final int icon = 2131231021;
	public static final int text = 2131231393;
	public static final int text2 = 2131231394;
	public static final int normal = 2131231179;
	public static final int right_icon = 2131231284;
	public static final int line1 = 2131231058;
	public static final int line3 = 2131231059;
	public static final int notification_main_column_container = 2131231182;
	public static final int notification_main_column = 2131231181;
	public static final int right_side = 2131231285;
	public static final int tag_transition_group = 2131231379;
	public static final int time = 2131231416;
	public static final int title = 2131231417;


    /**
     * These are set in the static block, so they are not compile-time constants. They cannot be
     * used as switch case labels and are not inlined into other classes.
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
        cc_card = 2131230873;
        cc_ccv = 2131230874;
        cc_entry = 2131230875;
        cc_entry_internal = 2131230876;
        cc_exp = 2131230877;
        cc_form_layout = 2131230878;
        cc_zip = 2131230879;

        text_helper = 2131231408;
    }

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
}
