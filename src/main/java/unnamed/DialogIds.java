package unnamed;

/**
 * Resource ids used for dialogs.
 */
public final class DialogIds {
    /**
     * Literal ids; they only resolve if they match the generated resource ids.
     */
    public static final int dialog_blue_button = 2131821323;
    public static final int alert_dialog;
    static {
        alert_dialog = 2131821312;
    }
}
