/*
 * Checks that a signed-out user of the sports app does not see a menu entry marked for after login
 * only. The test adds such an entry and its action to the back-end config before launch, follows
 * the launcher to MainActivity, opens the drawer without animation and compares every drawer row's
 * text with the expected before-login list.
 */
package unnamed;

import androidx.core.view.GravityCompat;

import com.dralevan.SecondStage.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/** J8 (sports flavour): signed out, the drawer lists only the before-login items. */
public class MainScreenSportsTest extends AppTest {
    @Test
    public void signedOutDrawerShowsTheBeforeLoginItems() throws Exception {
        JSONObject config = backend.data.getJSONObject("apps").getJSONObject("com.zenbetix.sports.reformabit").getJSONObject("config");
        // With beforeLogin false and afterLogin true, this entry's name must be absent from the
        // list checked below.
        config.getJSONArray("menu").put(new JSONObject().put("name", "@menu_myinfo").put("action", "myinfo").put("content", "courses1")
                .put("icon", "video").put("section", 1).put("beforeLogin", false).put("afterLogin", true));
        config.getJSONObject("actions").put("myinfo", new JSONObject().put("type", "appController").put("view", "myInfoView"));
        MainActivity main = follow(launch(), MainActivity.class);
        // The drawer opens without animation, and idling the main looper lets its rows bind before
        // their texts are read.
        main.drawer.getDrawerLayout().openDrawer(GravityCompat.START, false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Each row's text is followed by a newline, so the string fixes both the items and their
        // order.
        assertEquals("Reformabit\nMy Courses\nCourses Shop\nVideos\nContact Us\nLocations\nWebsite\nSettings\n", texts(main.drawer.getRecyclerView()));
    }
}
