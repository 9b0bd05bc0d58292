/*
 * Drives the settings page end to end under Robolectric. The test opens the drawer, clicks the
 * Settings row and turns the notification switch off. It then checks that the stored preference is
 * false and that a push message posts no notification. Next it clicks the language control and
 * expects the stored language to become zh, with the activity recreated and the labels translated.
 * The settings helper settles the looper before it scans fragments, so it is called again after
 * each navigation or recreation.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.dralevan.SecondStage.MainActivity;
import com.dralevan.utility.firebase.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22: the settings page turns notifications off and switches the language. */
public class SettingsTest extends AppTest {
    /**
     * Returns the first SettingsFragment whose view is non-null, so only a page that has been laid
     * out is returned. It throws instead of returning null, so a failed navigation fails at the
     * lookup.
     */
    private static SettingsFragment settings(MainActivity main) {
        settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingsFragment && f.getView() != null) return (SettingsFragment) f;
        }
        throw new AssertionError("no settings page");
    }

    @Test
    public void notificationsOffAndLanguageSwitch() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, started(launch())).setup();
        MainActivity main = controller.get();
        main.drawer.getDrawerLayout().openDrawer(GravityCompat.START, false);
        settle();
        row(main.drawer.getRecyclerView(), "Settings").performClick();
        SettingsFragment page = settings(main);
        assertTrue(texts(page.getView()).contains("Notifications\n"));
        page.notificationSwitch.setChecked(false);
        assertFalse(prefs().getBoolean("notification", true));
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage("m1", Collections.emptyMap(), "Plain Demo", "Hidden"));
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 5000);
        page.getView().findViewById(1).performClick();
        // Runs main-looper tasks due within one second, which gives the language change time to
        // store its choice and recreate the activity before the checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("zh", prefs().getString("language", null));
        // The controller now holds a new activity instance, so the page is looked up again on it
        // rather than on the old main.
        assertNotSame(main, controller.get());
        String labels = texts(settings(controller.get()).getView());
        assertTrue(labels, labels.contains("通知\n") && labels.contains("語言\n"));
    }
}
