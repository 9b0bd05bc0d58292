package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.dralevan.FirstStage.FirstSplashActivity;
import com.dralevan.FirstStage.ManagerActivity;
import com.dralevan.FirstStage.SecondSplashActivity;
import com.dralevan.SecondStage.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4 and J5 (console flavour): login form, the account's app list, admin-device dialog, preview of an app. */
public class ManagerConsoleTest extends AppTest {
    private static final String LOGIN = "admin@company.example", PASSWORD = "console-pass";

    /** J4: the form refuses empty fields and a wrong password, each with its message, and opens nothing. */
    @Test
    public void loginFormRefusesEmptyFieldsAndWrongPassword() {
        FirstSplashActivity splash = launch();
        submit(splash, "", "");
        assertEquals("Please fill in account name and pw", ShadowToast.getTextOfLatestToast());
        submit(splash, LOGIN, "wrong-pass");
        waitFor(() -> "Wrong login or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(prefs().getString("loginEdit", null));
    }

    /** J4: a right login lists the account's apps with icon, title and mode, registers this device as
     *  their admin on the first run, and its login (not its password) is kept for the next start. */
    @Test
    public void rightLoginListsAppsAndPrefillsTheNextStart() throws Exception {
        ManagerActivity manager = logIn();
        assertEquals("Plain App\n(Admin Mode)\nTab App\n(Preview Mode)\n", texts(manager.listView));
        waitFor(() -> loaded(manager.listView.getChildAt(1).findViewById(IdResources.row_icon)));
        waitFor(() -> admins().contains(DEVICE));
        assertEquals("{\"com.zenbetix.demo.plainapp\":[\"" + DEVICE + "\"],\"com.zenbetix.demo.tabapp\":[\"" + DEVICE + "\"]}", admins());

        FirstSplashActivity again = launch();
        assertEquals(LOGIN, ((EditText) again.findViewById(ViewIds.loginEdit)).getText().toString());
        assertEquals("", ((EditText) again.findViewById(ViewIds.passwordEdit)).getText().toString());
        assertNull(prefs().getString("passwordEdit", null));
    }

    /** J4: the app list closes without its admin dialog ever shown. */
    @Test
    public void appListClosesWithoutOpeningTheDialog() {
        FirstSplashActivity splash = launch();
        submit(splash, LOGIN, PASSWORD);
        ActivityController<ManagerActivity> list = Robolectric.buildActivity(ManagerActivity.class, started(splash)).setup();
        waitFor(() -> list.get().dialogFragment != null);
        list.pause().stop().destroy();
    }

    /** J5: the talk item opens the dialog; tapping an app makes this device its admin, tapping again removes it. */
    @Test
    public void adminDialogSwitchesThisDeviceOnAndOff() throws Exception {
        prefs().edit().putBoolean("DemofirstTimeOperation", false).commit();
        ManagerActivity manager = logIn();
        assertEquals("Plain App (Off)\nTab App (Off)\n", dialogRows(manager));

        tapDialogRow(manager, 0);
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Admin mode is ON"));
        assertEquals("{\"com.zenbetix.demo.plainapp\":[\"" + DEVICE + "\"]}", admins());
        assertEquals("Plain App (On)\nTab App (Off)\n", dialogRows(manager));

        tapDialogRow(manager, 0);
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Admin mode is OFF"));
        assertEquals("{\"com.zenbetix.demo.plainapp\":[]}", admins());
        assertEquals("Plain App (Off)\nTab App (Off)\n", dialogRows(manager));
    }

    /** J4: an admin app's row previews it: its splash, then MainActivity from its config in admin mode with the token. */
    @Test
    public void adminAppPreviewsInAdminModeWithTheToken() {
        SecondSplashActivity second = preview(0);
        waitFor(() -> loaded(second.splashImage));
        MainActivity main = follow(second, MainActivity.class);
        assertEquals(SplashLoader.modeAdmin, main.appConfig.adminMode);
        assertEquals("com.zenbetix.demo.plainapp", main.appConfig.getAppId());
        assertEquals("admin-token-1", prefs().getString("admin_token", null));
    }

    /** J4: a demo app's row previews it in demo mode, with no admin token. */
    @Test
    public void demoAppPreviewsInDemoModeWithoutToken() {
        prefs().edit().putString("admin_token", "old-token").commit();
        MainActivity main = follow(preview(1), MainActivity.class);
        assertEquals(SplashLoader.modeDemo, main.appConfig.adminMode);
        assertEquals("com.zenbetix.demo.tabapp", main.appConfig.getAppId());
        assertEquals("", prefs().getString("admin_token", null));
    }

    /** Offline, the form sends nothing and shows the no-network dialog; an unreachable back-end is told by a toast. */
    @Test
    public void offlineOrUnreachableLoginStaysOnTheForm() {
        FirstSplashActivity splash = launch();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        submit(splash, LOGIN, PASSWORD);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("No Network"));

        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        backend.stop();
        submit(splash, LOGIN, PASSWORD);
        waitFor(() -> "Please check your network.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    private static void submit(FirstSplashActivity splash, String login, String password) {
        ((EditText) splash.findViewById(ViewIds.loginEdit)).setText(login);
        ((EditText) splash.findViewById(ViewIds.passwordEdit)).setText(password);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        splash.findViewById(ViewIds.splashSubmitButton).performClick();
    }

    /** Logs in from the start and returns the app list once it shows the account's two apps. */
    private static ManagerActivity logIn() {
        FirstSplashActivity splash = launch();
        submit(splash, LOGIN, PASSWORD);
        ManagerActivity manager = follow(splash, ManagerActivity.class);
        waitFor(() -> manager.listView.getChildCount() == 2);
        assertEquals(LOGIN, prefs().getString("loginEdit", null));
        return manager;
    }

    /** Taps the app list's row and returns the preview it opens. */
    private static SecondSplashActivity preview(int row) {
        ManagerActivity manager = logIn();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        manager.listView.getChildAt(row).performClick();
        return follow(manager, SecondSplashActivity.class);
    }

    /** Whether the image view shows a downloaded picture (not a placeholder). */
    private static boolean loaded(ImageView view) {
        return view.getDrawable() != null && view.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
    }

    private String admins() {
        return backend.data.optJSONObject("adminDevices").toString();
    }

    /** Opens the admin-device dialog from the toolbar's talk item and returns its rows' texts. */
    private static String dialogRows(ManagerActivity manager) {
        ListView list = openDialog(manager);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.append(texts(list.getAdapter().getView(i, null, list)));
        manager.dialogFragment.dismiss();
        waitFor(() -> !manager.dialogFragment.isAdded());
        return rows.toString();
    }

    private static void tapDialogRow(ManagerActivity manager, int row) {
        ListView list = openDialog(manager);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        waitFor(() -> !manager.dialogFragment.isAdded());
    }

    private static ListView openDialog(ManagerActivity manager) {
        waitFor(() -> manager.dialogFragment != null);
        Toolbar toolbar = manager.findViewById(ViewIds.toolbar);
        assertTrue(toolbar.getMenu().findItem(ViewIds.talk).isVisible());
        toolbar.getMenu().performIdentifierAction(ViewIds.talk, 0);
        waitFor(() -> manager.dialogFragment.getDialog() != null && manager.dialogFragment.getDialog().isShowing());
        Dialog dialog = manager.dialogFragment.getDialog();
        return dialog.findViewById(R.id.menuListView);
    }
}
