/*
 * Checks app start-up against the back-end running on loopback: a test edits the demo app's record
 * through app(), launches the first splash activity, then checks the intent it starts, the
 * preferences and config file it writes, or the alert dialog it shows. dialog() runs the main
 * looper until an alert exists, so titles and buttons are read only after the splash has answered.
 * The back-end's installs and pushTokens arrays show what the app reported.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;

import com.dralevan.FirstStage.FirstSplashActivity;
import com.dralevan.SecondStage.MainActivity;
import com.dralevan.utility.firebase.MyFirebaseInstanceIdService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1-J3: the start, the splash with its config, the install report and the push token. */
public class AppStartTest extends AppTest {
    /**
     * The back-end's record for the demo app; a change made here before launch() alters what the
     * splash receives, and each test starts from a fresh back-end made in the base class.
     */
    private JSONObject app() throws Exception {
        return backend.data.getJSONObject("apps").getJSONObject("com.zenbetix.demo.plainapp");
    }

    /**
     * Polls through waitFor, which idles the main looper each round, until any alert dialog has
     * been shown, failing after 30 s of real time.
     */
    private static AlertDialog dialog() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void firstLaunchReportsInstallLoadsConfigAndStartsMainScreen() throws Exception {
        FirstSplashActivity splash = launch();
        // started() waits until the splash starts its next activity and returns that intent.
        Intent main = started(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The default of -1 makes a missing adminMode extra fail rather than match.
        assertEquals(SplashLoader.modeNormal, main.getIntExtra("adminMode", -1));
        assertTrue(prefs().getInt("screenWidth", 0) > 0);
        assertFalse(prefs().getBoolean("firstTimeOperation", true));
        // The config received from the back-end is written to the app's APPCONFIGTXT file, and its
        // layout value must be "0".
        assertTrue(new String(java.nio.file.Files.readAllBytes(new File(splash.getFilesDir(), "APPCONFIGTXT").toPath()))
                .contains("\"layout\":\"0\""));
        // The install report arrives later than the start of the main screen, so the test waits
        // for the androidInstall flag before reading the back-end's installs.
        waitFor(() -> prefs().getBoolean("androidInstall", false));
        assertEquals(DEVICE, backend.data.getJSONArray("installs").getJSONObject(0).getString("uuid"));

        // A second launch with the same preferences must not add another install record: the array
        // stays at one entry.
        started(launch());
        assertEquals(1, backend.data.getJSONArray("installs").length());
    }

    @Test
    public void newPushTokenIsRegistered() throws Exception {
        // The service is made by Robolectric and its onNewToken called directly; the token then
        // reaches the back-end's pushTokens.
        Robolectric.setupService(MyFirebaseInstanceIdService.class).onNewToken("push-token-1");
        waitFor(() -> prefs().getBoolean("FM_register", false));
        assertEquals("push-token-1", backend.data.getJSONArray("pushTokens").getJSONObject(0).getString("token"));
    }

    @Test
    public void testingStatusAsksThenProceeds() throws Exception {
        // Status "P" shows a testing dialog whose positive button lets the start go on to the main
        // screen.
        app().put("status", "P");
        FirstSplashActivity splash = launch();
        AlertDialog dialog = dialog();
        assertEquals("Testing in progress", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());
    }

    @Test
    public void suspendedServiceOnlyOffersRetry() throws Exception {
        // Status "S" hides the positive button, so the dialog offers no way on.
        app().put("status", "S");
        launch();
        AlertDialog dialog = dialog();
        assertEquals("Service suspended", shadowOf(dialog).getTitle().toString());
        assertEquals(android.view.View.GONE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
    }

    @Test
    public void wrongChecksumStopsTheStart() throws Exception {
        // Replaces the app's md5 value so the start fails with a message containing MD5_ERR and no
        // next activity is started.
        app().put("md5", "00000000000000000000000000000000");
        FirstSplashActivity splash = launch();
        assertTrue(shadowOf(dialog()).getMessage().toString().contains("MD5_ERR"));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void unreachableBackEndShowsTheNetworkDialog() {
        // With the back-end stopped before launch, the config request fails and the dialog's
        // message carries 001.
        backend.stop();
        launch();
        assertTrue(shadowOf(dialog()).getMessage().toString().contains("001"));
    }
}
