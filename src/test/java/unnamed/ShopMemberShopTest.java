/*
 * Exercises the shop member flows against the test back-end: login refusal and success, the splash
 * re-check of a stored login, a forgotten password, and a QR scan through confirmation to receipt.
 * Each test starts the app through start(), which grants the camera permission and follows the
 * splash to MainActivity. Pages are reached with open(), which clicks a tab and returns the
 * fragment whose position matches that tab. Taps go through click(), which advances the clock two
 * seconds and then settles, so taps in a row are not dropped. Assertions read backend.data's
 * shopMembers, transactions and passwordResets arrays.
 */
package unnamed;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dralevan.SecondStage.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19 (shop flavour): the member login page, forgotten password, the QR page, confirmation and receipt. */
@Config(shadows = {MainScreenTest.RealTabHost.class, MainScreenTest.RealTabSpec.class})
public class ShopMemberShopTest extends AppTest {
    // These are tab labels as texts() joins them, each followed by a newline. A login turns the
    // third tab from Login into Logout.
    private static final String GUEST_TABS = "News\nQR\nLogin\nSettings\nMore\n";
    private static final String MEMBER_TABS = "News\nQR\nLogout\nSettings\nMore\n";
    // Payment code fed to the scanner: a JSON object whose pcID, pcName and amount reappear on the
    // confirmation, the receipt and the recorded transaction.
    private static final String CUSTOMER = "{\"pcID\":\"C77\",\"pcName\":\"Wong Siu Ming\",\"amount\":\"120\"}";

    /** Login page: a wrong password and an EXPIRED member are refused, an AVAILABLE member logs in and gets the member tabs. */
    @Test
    public void loginRefusesWrongPasswordAndExpiredThenAvailableGetsMemberTabs() {
        MainActivity main = start();
        assertEquals(GUEST_TABS, tabs(main));
        // Tab index 2 is Login in GUEST_TABS, counting News as 0 and QR as 1.
        MemberLoginFragment login = open(main, 2, MemberLoginFragment.class);

        assertEquals("Wrong email or password.", logIn(login, "vendor@shop.example", "wrong"));
        assertEquals("This membership has expired.", logIn(login, "expired@shop.example", "old2019"));
        // Neither refusal may set the login flag.
        assertFalse(prefs().getBoolean("HKShop_Member_login", false));

        login.emailEdit.setText("vendor@shop.example");
        login.passwordEdit.setText("tea2024");
        // A successful login is not read through logIn(), which waits for a dialog containing
        // Fail. Here the activity finishes and leaves a restart intent instead.
        click(login.view.findViewById(R.id.login_button));
        Intent restart = started(main);
        assertTrue(main.isFinishing());
        assertTrue(prefs().getBoolean("HKShop_Member_login", false));
        assertEquals("M1001", prefs().getString("memberID", null));
        // The restart intent is built into a fresh MainActivity, which must show the member tabs.
        MainActivity member = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        settle();
        assertEquals(MEMBER_TABS, tabs(member));
    }

    /** With the back-end out of reach, the login is refused with the network message. */
    @Test
    public void unreachableBackEndRefusesTheLogin() {
        MemberLoginFragment login = open(start(), 2, MemberLoginFragment.class);
        // The back-end is stopped after the page has opened, so only the login request meets the
        // unreachable back-end.
        backend.stop();
        assertEquals("Please check your network.[member01]", logIn(login, "vendor@shop.example", "tea2024"));
        assertFalse(prefs().getBoolean("HKShop_Member_login", false));
    }

    /** The splash re-checks a stored login: an AVAILABLE member stays logged in, an EXPIRED one is logged out. */
    @Test
    public void splashKeepsOrDropsTheLoginByTheMemberStatus() throws Exception {
        storeLogin();
        assertEquals(MEMBER_TABS, tabs(start()));
        assertTrue(prefs().getBoolean("HKShop_Member_login", false));

        // Changing the first member record's status makes the next splash check find the stored
        // login EXPIRED.
        member().put("status", "EXPIRED");
        assertEquals(GUEST_TABS, tabs(start()));
        assertFalse(prefs().getBoolean("HKShop_Member_login", false));
    }

    /** Forgot password: empty and bad emails are refused before sending, an unknown email fails, a known one succeeds. */
    @Test
    public void forgotPasswordRefusesBadInputAndAnswersUnknownAndKnownEmails() throws Exception {
        MemberLoginFragment login = open(start(), 2, MemberLoginFragment.class);
        click(login.view.findViewById(R.id.forgot_password));
        ForgotPasswordFragment forgot = find((MainActivity) login.getActivity(), ForgotPasswordFragment.class);
        View submit = forgot.view.findViewById(ViewIds.submit_button);
        // Clears earlier dialogs, so the null check below sees only dialogs raised by these
        // submits.
        ShadowDialog.reset();

        click(submit);
        assertEquals("Please fill in all fields.", ShadowToast.getTextOfLatestToast());
        forgot.emailEdit.setText("not-an-email");
        click(submit);
        // A malformed email gets a toast rather than a dialog, which the null check confirms.
        assertEquals("Enter your member email and we will send you a new password.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        forgot.emailEdit.setText("nobody@shop.example");
        click(submit);
        assertTrue(dialogText("Something went wrong").contains("Something went wrong, please try again.(000)"));
        // The failed request must leave the passwordResets array empty.
        assertEquals(0, backend.data.getJSONArray("passwordResets").length());

        forgot.emailEdit.setText("vendor@shop.example");
        click(submit);
        assertTrue(dialogText("new password").contains("A new password has been sent to your email."));
        assertEquals("vendor@shop.example", backend.data.getJSONArray("passwordResets").getJSONObject(0).getString("email"));
    }

    /** QR page: a fed scan opens the confirmation with the customer's name and amount in the member's currency; confirm records it and shows the receipt. */
    @Test
    public void scannedCodeIsConfirmedRecordedAndReceipted() throws Exception {
        storeLogin();
        // Overrides the HKD that storeLogin wrote, so the confirmation must show MOP 120.
        prefs().edit().putString("currency", "MOP").commit();
        ShopConfirmFragment confirm = scan(start(), CUSTOMER);
        String shown = texts(confirm.rootView);
        // shown is passed as the message, so a failure prints the screen's texts.
        assertTrue(shown, shown.contains("Wong Siu Ming\n") && shown.contains("MOP 120\n") && shown.contains("Harbour Tea House\n"));

        click(confirm.rootView.findViewById(ViewIds.transaction_confirm_button));
        // The receipt arrives after the transaction request returns, so the test polls for it.
        ReceiptFragment receipt = waitForFragment((MainActivity) confirm.getActivity(), ReceiptFragment.class);
        settle();
        String printed = texts(receipt.rootView);
        assertTrue(printed, printed.contains("Payment received\n") && printed.contains("Wong Siu Ming\n") && printed.contains("MOP 120\n"));
        JSONObject recorded = backend.data.getJSONArray("transactions").getJSONObject(0);
        assertEquals("M1001", recorded.getString("memberID"));
        assertEquals("C77", recorded.getString("pcID"));
        assertEquals("120", recorded.getString("amount"));
        assertEquals("MOP", recorded.getString("currency"));
    }

    /** Error paths: a code that is no payment code is refused; a transaction the back-end refuses shows its message and no receipt. */
    @Test
    public void badCodeAndRefusedTransactionShowNoReceipt() throws Exception {
        storeLogin();
        MainActivity main = start();
        click(open(main, 1, QrFragment.class).view.findViewById(R.id.scan_button));
        // The plain string is not a payment code and is refused with a toast.
        assertTrue(QrScanner.feed("hello"));
        assertEquals("This is not a payment code.", ShadowToast.getTextOfLatestToast());

        ShopConfirmFragment confirm = scan(main, CUSTOMER);
        // The status is changed after the confirmation is shown, so the scan succeeds but the
        // back-end refuses the transaction request.
        member().put("status", "UNAVAILABLE");
        click(confirm.rootView.findViewById(ViewIds.transaction_confirm_button));
        waitFor(() -> "The transaction was refused.".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        // find returns null when no fragment of that class is in the manager.
        assertNull(find(main, ReceiptFragment.class));
        assertEquals(0, backend.data.getJSONArray("transactions").length());
    }

    /** A scan fed on the QR page and its confirmation shown. */
    private static ShopConfirmFragment scan(MainActivity main, String code) {
        // Tab 1 is QR. The scan button is clicked first, and feed's result is asserted true, so
        // the code must reach the started scan.
        click(open(main, 1, QrFragment.class).view.findViewById(R.id.scan_button));
        assertTrue(QrScanner.feed(code));
        ShopConfirmFragment confirm = waitForFragment(main, ShopConfirmFragment.class);
        settle();
        return confirm;
    }

    private JSONObject member() throws Exception {
        // Returns the live first record of shopMembers, so put() on it changes what the back-end
        // answers next.
        return backend.data.getJSONArray("shopMembers").getJSONObject(0);
    }

    // Writes the preferences a completed login leaves. commit writes them synchronously, so they
    // are in place before the splash reads them.
    private static void storeLogin() {
        prefs().edit().putBoolean("HKShop_Member_login", true).putString("email", "vendor@shop.example")
                .putString("memberloginPw", "tea2024").putString("memberID", "M1001").putString("username", "Harbour Tea House")
                .putString("currency", "HKD").putString("vendorNameEN", "Harbour Tea House").commit();
    }

    /** The splash, with the camera permission the QR scanner needs granted, then the main screen. */
    private static MainActivity start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = follow(launch(), MainActivity.class);
        settle();
        return main;
    }

    private static String tabs(MainActivity main) {
        return texts(main.tabHost.getTabWidget());
    }

    /** Clicks a tab and returns its page. */
    private static <T extends Fragment> T open(MainActivity main, int tab, Class<T> page) {
        // Clicks the tab view, then picks the fragment of the asked class whose position equals
        // the tab. Every page reached this way must extend ToolbarFragment, or the cast fails.
        main.tabHost.getTabWidget().getChildTabViewAt(tab).performClick();
        settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && ((ToolbarFragment) f).position == tab) return page.cast(f);
        }
        throw new AssertionError("no " + page.getSimpleName() + " at tab " + tab);
    }

    /** Submits the login form and returns the refusal the dialog shows. */
    private static String logIn(MemberLoginFragment login, String email, String password) {
        login.emailEdit.setText(email);
        login.passwordEdit.setText(password);
        // Remembers the current dialog, so the wait ends only on a new dialog whose window text
        // contains Fail; any other new dialog keeps the wait going.
        Dialog before = ShadowDialog.getLatestDialog();
        click(login.view.findViewById(R.id.login_button));
        waitFor(() -> ShadowDialog.getLatestDialog() != before && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Fail"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reads only the content text of the SweetAlert dialog, leaving out its title and buttons.
        String text = ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
        // Dismissed so the next logIn call starts with no dialog open.
        dialog.dismiss();
        return text;
    }

    private static String dialogText(String part) {
        // A one-element array lets the lambda keep the last text it read, so the matching text is
        // returned without reading the dialog again.
        String[] text = new String[1];
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && (text[0] = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())).contains(part));
        ShadowDialog.getLatestDialog().dismiss();
        // Reset so a later dialogText call cannot match this dismissed dialog.
        ShadowDialog.reset();
        return text[0];
    }

    private static <T extends Fragment> T find(MainActivity main, Class<T> page) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (page.isInstance(f)) return page.cast(f);
        return null;
    }

    private static <T extends Fragment> T waitForFragment(MainActivity main, Class<T> page) {
        // Polls until the fragment appears, then looks it up again because the lambda only answers
        // true or false.
        waitFor(() -> find(main, page) != null);
        return find(main, page);
    }

    /** A person's tap, past the one-second click throttle. */
    private static void click(View view) {
        // Two seconds clears the one-second throttle even when taps come back to back.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        view.performClick();
        settle();
    }
}
