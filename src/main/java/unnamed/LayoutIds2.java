package unnamed;

/** Layout resource ids. Each member is the R value of the same name. */
public final class LayoutIds2 {
    public static final int dialog_redeem = R.layout.dialog_redeem;
    public static final int news_feed_item = R.layout.news_feed_item;
    public static final int news_feed_item_q = R.layout.news_feed_item_q;
    public static final int news_feed_item_v = R.layout.news_feed_item_v;
    public static final int reformabit_news_feed_item = R.layout.reformabit_news_feed_item;
    public static final int tab_top = R.layout.tab_top;
}
