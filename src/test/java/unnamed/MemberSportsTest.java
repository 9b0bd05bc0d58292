/*
 * Drives the sports app's member features through Robolectric, with a Facebook token and profile
 * set by hand before each sign-in tap. Tests reach a page through page() or myInfo(), which leave
 * the current MainActivity in main; find() then reads fragments from that activity. Results are
 * checked in three places: toasts and dialogs, the app's preferences, and the JSON the backend
 * keeps. The Facebook token and profile are static current values, so signOut clears them after
 * every test.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.dralevan.SecondStage.MainActivity;
import com.facebook.AccessToken;
import com.facebook.Profile;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J20/J21 (sports flavour): Facebook login page, registration of a new member, a known member's pages. */
public class MemberSportsTest extends AppTest {
    /**
     * Written by page() and myInfo() and read by find(), so find only works after one of them has
     * run.
     */
    private MainActivity main;

    /**
     * Runs after each test so that the next test starts signed out and sees the "Log in with
     * Facebook" button, not a member's pages.
     */
    @After
    public void signOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    /** From the launcher to the main screen, then the page at that menu index. */
    private <T extends Fragment> T page(int index, Class<T> type) {
        main = follow(launch(), MainActivity.class);
        settle();
        // Changes the menu page without animation; the settle after it comes before find, because
        // the page's fragment needs a view before find will accept it.
        main.viewPager.setCurrentItem(index, false);
        settle();
        return find(type);
    }

    /**
     * Returns the first fragment of that type that has a view, and skips fragments that exist but
     * have none yet. Unlike a lookup that returns null, it fails the test at once with the class
     * name.
     */
    private <T extends Fragment> T find(Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Signed out the login button shows; a new Facebook user registers and the app restarts logged in. */
    @Test
    public void newMemberRegisters() throws Exception {
        FacebookLoginFragment login = page(9, FacebookLoginFragment.class);
        assertEquals("Log in with Facebook", login.loginButton.getText().toString());
        // Id 10002 is not in the members list before this test; only 10001 (member 601) is. After
        // the tap the flow therefore goes to registration, not to a member's pages.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token-member-2", "10002", Long.MAX_VALUE));
        Profile.setCurrentProfile(new Profile("10002", "New Member", null));
        login.loginButton.performClick();
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RegisterFragment && f.getView() != null));
        RegisterFragment register = find(RegisterFragment.class);
        ((EditText) register.getView().findViewById(R.id.user_email_edit)).setText("new@");
        register.getView().findViewById(R.id.registerButton).performClick();
        assertEquals("Please fill all fields", ShadowToast.getTextOfLatestToast());
        ((EditText) register.getView().findViewById(R.id.user_height_edit)).setText("170");
        ((EditText) register.getView().findViewById(R.id.user_weight_edit)).setText("60");
        register.getView().findViewById(R.id.registerButton).performClick();
        // Height 170 and weight 60 now fill the form, so "new@" reaches the email check and is
        // refused as invalid.
        assertEquals("Please fill in a valid email address", ShadowToast.getTextOfLatestToast());
        ((EditText) register.getView().findViewById(R.id.user_email_edit)).setText("new@example.com");
        register.getView().findViewById(R.id.registerButton).performClick();
        // A valid form does not register straight away; it first opens the terms dialog, and only
        // ticking it and pressing its positive button goes on.
        CheckBoxDialog terms = (CheckBoxDialog) ShadowDialog.getLatestDialog();
        terms.checkBox.setChecked(true);
        terms.positiveButton.performClick();
        // Registration ends by starting MainActivity again; the next started intent is that
        // restart.
        Intent restart = started(main);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(prefs().getBoolean("Fb_plus_Member_login", false));
        JSONArray members = backend.data.getJSONArray("members");
        // The new member is appended, so it is the last entry in the members array.
        JSONObject stored = members.getJSONObject(members.length() - 1);
        assertEquals("10002", stored.getString("loginId"));
        assertEquals("new@example.com", stored.getJSONObject("info").getString("email"));
        // The id the backend gave the new record is the one kept in Member_id.
        assertEquals(stored.getString("id"), prefs().getString("Member_id", null));
    }

    /** A known member signs in, My info shows name and id, the account editor saves, one tap on Logout opens the logout page, which clears the member. */
    @Test
    public void knownMemberEditsInfoAndLogsOut() throws Exception {
        MyInfoFragment info = myInfo();
        // The texts helper joins the view's texts with newlines, so this matches the name followed
        // directly by member id 601.
        assertTrue(texts(info.getView()).contains("Chan Tai Man\n601\n"));
        MyAccountInfoFragment editor = editor(info);
        EditText name = editor.getView().findViewById(ViewIds.user_name_edit);
        name.setText("");
        // An empty name is refused on the device with a toast, before anything is sent.
        save(editor);
        assertEquals("Please fill in all fields", ShadowToast.getTextOfLatestToast());
        name.setText("Chan Siu Man");
        save(editor);
        waitFor(() -> "Info saved".equals(ShadowToast.getTextOfLatestToast()));
        // Entry 1 in the members array is member 601 (login id 10001), the one signed in by
        // myInfo().
        assertEquals("Chan Siu Man", backend.data.getJSONArray("members").getJSONObject(1).getJSONObject("info").getString("name"));
        assertEquals("Chan Siu Man", prefs().getString("Member_Name", null));

        // Popping the editor returns to the same My info fragment, which must show the new name
        // without being opened again.
        main.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(texts(info.getView()).contains("Chan Siu Man\n601\n"));
        // The clock is moved 5000 ms past uptime before this tap, as editor() does before its tap.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 5000);
        info.getView().findViewById(ViewIds.purchase_record).performClick();
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PurchaseRecordFragment
                && f.getView() != null && texts(f.getView()).contains("Ten Yoga Classes")));
        main.getSupportFragmentManager().popBackStackImmediate();
        // One tap on Logout opens the login page, now showing "Log out", and does not yet sign the
        // member out; the second tap clears Member_id and the login flag.
        info.logoutButton.performClick();
        settle();
        FacebookLoginFragment logout = find(FacebookLoginFragment.class);
        assertEquals("Log out", logout.loginButton.getText().toString());
        logout.loginButton.performClick();
        settle();
        assertEquals(MainActivity.class.getName(), started(main).getComponent().getClassName());
        assertEquals(null, prefs().getString("Member_id", null));
        assertEquals(false, prefs().getBoolean("Fb_plus_Member_login", true));
    }

    /** A known member still signed in is recorded again, with the profile, when the app starts. */
    @Test
    public void signedInMemberIsRecordedAtStart() {
        // The token and profile are set before launch, so the app finds a signed-in member at
        // start and stores member 601 without any tap.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token-member-1", "10001", Long.MAX_VALUE));
        Profile.setCurrentProfile(new Profile("10001", "Chan Tai Man", null));
        follow(launch(), MainActivity.class);
        assertTrue(prefs().getBoolean("Fb_plus_Member_login", false));
        assertEquals("601", prefs().getString("Member_id", null));
    }

    /** The known member signs in on the login page; the restarted app's My info page. */
    private MyInfoFragment myInfo() throws Exception {
        FacebookLoginFragment login = page(9, FacebookLoginFragment.class);
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token-member-1", "10001", Long.MAX_VALUE));
        Profile.setCurrentProfile(new Profile("10001", "Chan Tai Man", null));
        login.loginButton.performClick();
        // Signing in restarts the app; building a new MainActivity from that started intent stands
        // for the restart. Menu index 4 is My info, as index 9 is the login page.
        main = Robolectric.buildActivity(MainActivity.class, started(main)).setup().get();
        settle();
        main.viewPager.setCurrentItem(4, false);
        settle();
        return find(MyInfoFragment.class);
    }

    /**
     * Opens the account editor from My info's account row, after moving the clock 5000 ms past
     * uptime, and waits until the editor fragment has a view.
     */
    private MyAccountInfoFragment editor(MyInfoFragment info) {
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 5000);
        info.getView().findViewById(ViewIds.account_data).performClick();
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MyAccountInfoFragment && f.getView() != null));
        return find(MyAccountInfoFragment.class);
    }

    /** A save the stand-in refuses (the member's token changed) stores nothing and says nothing. */
    @Test
    public void refusedSaveKeepsTheOldInfo() throws Exception {
        MyAccountInfoFragment editor = editor(myInfo());
        // The backend now holds a different token for member 601 than the fb-token-member-1 the
        // app sends, so the save is refused.
        backend.data.getJSONArray("members").getJSONObject(1).put("accessToken", "fb-token-renewed");
        ((EditText) editor.getView().findViewById(ViewIds.user_name_edit)).setText("Chan Siu Man");
        save(editor);
        // A refused save shows no toast to wait for, so the test waits for the save task itself to
        // finish before checking that nothing changed.
        waitFor(() -> editor.saveTask.getStatus() == AsyncTask.Status.FINISHED);
        settle();
        assertEquals("Chan Tai Man", prefs().getString("Member_Name", null));
        assertEquals("Chan Tai Man", backend.data.getJSONArray("members").getJSONObject(1).getJSONObject("info").getString("name"));
        assertNotEquals("Info saved", ShadowToast.getTextOfLatestToast());
    }

    /** Offline, a Facebook sign-in shows No Network and neither asks the stand-in nor opens registration. */
    @Test
    public void offlineSignInShowsNoNetwork() throws Exception {
        FacebookLoginFragment login = page(9, FacebookLoginFragment.class);
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With both Wi-Fi and mobile network info removed, the app sees no connection.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token-member-2", "10002", Long.MAX_VALUE));
        Profile.setCurrentProfile(new Profile("10002", "New Member", null));
        login.loginButton.performClick();
        settle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("No Network"));
        // A null loginTask shows that no login request was started.
        assertEquals(null, login.loginTask);
        assertTrue(main.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof RegisterFragment));
    }

    /**
     * Saving is a toolbar menu action with id talk, triggered here directly instead of through a
     * tap.
     */
    private static void save(MyAccountInfoFragment editor) {
        ((androidx.appcompat.widget.Toolbar) editor.getView().findViewById(ViewIds.toolbar)).getMenu().performIdentifierAction(ViewIds.talk, 0);
    }
}
