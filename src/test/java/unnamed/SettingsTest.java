package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import com.dralevan.SecondStage.MainActivity;
import com.dralevan.utility.firebase.MyFirebaseMessagingService;

import org.json.JSONArray;
import org.json.JSONObject;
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
    private static SettingsFragment settings(MainActivity main) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.viewPager.setCurrentItem(0, false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingsFragment && f.getView() != null) return (SettingsFragment) f;
        }
        throw new AssertionError("no settings page " + main.viewPager.getCurrentItem() + " " + main.viewPager.getAdapter().getCount() + " " + main.getSupportFragmentManager().getFragments());
    }

    @Test
    public void notificationsOffAndLanguageSwitch() throws Exception {
        // Settings (menu index 8) never shows before login: the test moves it first.
        JSONArray menu = backend.data.getJSONObject("apps").getJSONObject("com.zenbetix.demo.plainapp").getJSONObject("config").getJSONArray("menu");
        JSONObject item = (JSONObject) menu.remove(8);
        for (int i = 8; i > 0; i--) menu.put(i, menu.get(i - 1));
        menu.put(0, item);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, started(launch())).setup();
        MainActivity main = controller.get();
        SettingsFragment page = settings(main);
        assertTrue(texts(page.getView()).contains("Notifications\n"));
        page.notificationSwitch.setChecked(false);
        assertFalse(prefs().getBoolean("notification", true));
        Robolectric.setupService(MyFirebaseMessagingService.class).a(new ee1("m1", Collections.emptyMap(), "Plain Demo", "Hidden"));
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 5000);
        page.getView().findViewById(1).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("zh", prefs().getString("language", null));
        assertNotSame(main, controller.get());
        String labels = texts(settings(controller.get()).getView());
        assertTrue(labels, labels.contains("通知\n") && labels.contains("語言\n"));
    }
}
