/*
 * Holds five literal int resource ids: four named for card-payment help fields and one named for
 * status-bar notification overflow.
 */
package unnamed;

public final class HelpResourceIds {

    public static final int ZipHelp = 2131755015;
    public static final int ExpirationDateHelp = 2131755011;
    public static final int SecurityCodeHelp = 2131755014;
    public static final int CreditCardNumberHelp = 2131755009;
    public static final int status_bar_notification_info_overflow = 2131757806;

}
