package unnamed;

import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralevan.SecondStage.MainActivity;
import com.dralevan.view.video.myVideo.MyVideoItemView;
import com.pierfrancescosoffritti.youtubeplayer.YouTubePlayerView;
import com.zenbetix.como.library.App;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J15 (sports flavour): the courses page, signed out and signed in as a member. */
public class CoursesSportsTest extends AppTest {
    private MainActivity main;

    @After
    public void signOut() {
        FacebookToken.setCurrent(null);
        FacebookSession.setCurrent(null);
        App.sessionManager = null;
    }

    /** Signs in through the sign-in stand-ins as the Facebook user with that id and token. */
    private static void signIn(String userId, String token) {
        FacebookToken.setCurrent(new FacebookToken(token, userId, Long.MAX_VALUE));
        FacebookSession.setCurrent(new FacebookSession(userId, "Member " + userId, null));
    }

    /** From the launcher to the main screen, whose first page is the courses page. */
    private CoursesFragment courses() {
        main = follow(launch(), MainActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CoursesFragment && f.getView() != null) return (CoursesFragment) f;
        }
        throw new AssertionError("no courses page");
    }

    private static void waitForShop(CoursesFragment page) {
        waitFor(() -> page.getChildFragmentManager().findFragmentById(ViewIds3.product_fragment) instanceof ProductGridFragment);
        assertEquals(View.GONE, page.getView().findViewById(ViewIds3.recycler_view).getVisibility());
    }

    /**
     * Signed out, the page shows the login block over the course shop; signing in there ends signed in, even when the
     * login task stores its result before the page's own write (here the task runs at once).
     */
    @Test
    public void signedOutShowsLoginAndShop() {
        CoursesFragment page = courses();
        assertEquals(View.VISIBLE, page.getView().findViewById(ViewIds3.fb_login_layout).getVisibility());
        waitForShop(page);
        signIn("10001", "fb-token-member-1");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        page.loginButton.performClick();
        ShadowPausedAsyncTask.overrideExecutor(null);
        assertEquals(App.haveProfileTag, prefs().getString("FB_Login", null));
    }

    /** Signed in, the member's unexpired courses are listed; a tap plays the course video. */
    @Test
    public void memberSeesCoursesAndOpensOne() {
        signIn("10001", "fb-token-member-1");
        CoursesFragment page = courses();
        RecyclerView list = page.getView().findViewById(ViewIds3.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, page.getView().findViewById(ViewIds3.fb_login_layout).getVisibility());
        String shown = texts(list);
        assertTrue(shown, shown.contains("Reformer for beginners") && shown.contains("Better posture") && !shown.contains("Advanced flow"));

        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 5_000);
        list.getChildAt(1).performClick();
        MyVideoItemView player = follow(main, MyVideoItemView.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("cPosture002", ((YouTubePlayerView) player.findViewById(ViewIds3.youtube_player_view)).videoId);
        assertEquals("到期日: 2099-06-30", ((TextView) player.findViewById(ViewIds3.expDate)).getText().toString());
        waitFor(() -> texts(player.findViewById(ViewIds3.viewpager)).contains("Coach: Ben Wong"));
    }

    /** A member who bought nothing gets the course shop, without the login block. */
    @Test
    public void memberWithoutCoursesGetsTheShop() throws Exception {
        backend.data.getJSONArray("members").put(new JSONObject().put("appId", "com.zenbetix.sports.reformabit")
                .put("loginId", "10002").put("accessToken", "fb-token-member-2").put("id", "602").put("status", "ACTIVE")
                .put("info", new JSONObject().put("name", "Wong Siu Ming")));
        signIn("10002", "fb-token-member-2");
        CoursesFragment page = courses();
        waitForShop(page);
        assertEquals(View.GONE, page.getView().findViewById(ViewIds3.fb_login_layout).getVisibility());
    }
}
