package unnamed;

/** Layout resource ids. Each member is the R value of the same name. */
public final class LayoutIds2 {
    public static final int content_frame2 = R.layout.content_frame2;
    public static final int content_frame3 = R.layout.content_frame3;
    public static final int payment = R.layout.payment;
    public static final int product_grid_list = R.layout.product_grid_list;
    public static final int reformabit_product_grid_list = R.layout.reformabit_product_grid_list;
    public static final int reformabit_product_grid_list_with_refresh = R.layout.reformabit_product_grid_list_with_refresh;
    public static final int webviewpayment = R.layout.webviewpayment;
}
