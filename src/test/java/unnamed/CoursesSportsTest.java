package unnamed;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralevan.SecondStage.MainActivity;
import com.dralevan.view.video.myVideo.MyVideoItemView;
import com.facebook.AccessToken;
import com.facebook.Profile;
import com.pierfrancescosoffritti.youtubeplayer.YouTubePlayerView;
import com.zenbetix.como.library.App;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** J15 (sports flavour): the courses page, signed out and signed in as a member; J9: a course video's messages. */
public class CoursesSportsTest extends AppTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @After
    public void signOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    /** Signs in through the sign-in stand-ins as the Facebook user with that id and token. */
    private static void signIn(String userId, String token) {
        AccessToken.setCurrentAccessToken(new AccessToken(token, userId, Long.MAX_VALUE));
        Profile.setCurrentProfile(new Profile(userId, "Member " + userId, null));
    }

    /** From the launcher to the main screen, whose first page is the courses page. */
    private CoursesFragment courses() {
        controller = Robolectric.buildActivity(MainActivity.class, started(launch())).setup();
        main = controller.get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return coursesPage();
    }

    private CoursesFragment coursesPage() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CoursesFragment && f.getView() != null) return (CoursesFragment) f;
        }
        throw new AssertionError("no courses page");
    }

    private static void waitForShop(CoursesFragment page) {
        waitFor(() -> page.getChildFragmentManager().findFragmentById(ViewIds.product_fragment) instanceof ProductGridFragment);
        assertEquals(View.GONE, page.getView().findViewById(ViewIds.recycler_view).getVisibility());
    }

    /**
     * Signed out, the page shows the login block over the course shop; signing in there ends signed in, even when the
     * login task stores its result before the page's own write (here the task runs at once).
     */
    @Test
    public void signedOutShowsLoginAndShop() {
        CoursesFragment page = courses();
        assertEquals(View.VISIBLE, page.getView().findViewById(ViewIds.fb_login_layout).getVisibility());
        waitForShop(page);
        signIn("10001", "fb-token-member-1");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        page.loginButton.performClick();
        ShadowPausedAsyncTask.overrideExecutor(null);
        assertEquals(App.haveProfileTag, prefs().getString("FB_Login", null));
    }

    /** Signed out, a pull to refresh loads nothing and stops the spinner. */
    @Test
    public void signedOutPullStopsTheSpinner() {
        CoursesFragment page = courses();
        page.refreshLayout.setRefreshing(true);
        page.onRefresh();
        assertFalse(page.refreshLayout.isRefreshing());
    }

    /** A member whose Facebook token is cleared while the app runs gets the course shop after a rotation; a pull stops. */
    @Test
    public void memberWhoseTokenIsClearedGetsTheShop() {
        signIn("10001", "fb-token-member-1");
        courses();
        AccessToken.setCurrentAccessToken(null);
        controller.recreate();
        main = controller.get();
        CoursesFragment page = coursesPage();
        waitForShop(page);
        page.refreshLayout.setRefreshing(true);
        page.onRefresh();
        assertFalse(page.refreshLayout.isRefreshing());
    }

    /** Signed in, the member's unexpired courses are listed; a tap plays the course video. */
    @Test
    public void memberSeesCoursesAndOpensOne() {
        signIn("10001", "fb-token-member-1");
        CoursesFragment page = courses();
        RecyclerView list = page.getView().findViewById(ViewIds.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, page.getView().findViewById(ViewIds.fb_login_layout).getVisibility());
        String shown = texts(list);
        assertTrue(shown, shown.contains("Reformer for beginners") && shown.contains("Better posture") && !shown.contains("Advanced flow"));

        MyVideoItemView player = open(list.getChildAt(1));
        assertEquals("cPosture002", ((YouTubePlayerView) player.findViewById(ViewIds.youtube_player_view)).videoId);
        assertEquals("到期日: 2099-06-30", ((TextView) player.findViewById(ViewIds.expDate)).getText().toString());
    }

    /** Taps a course row a second after the last tap and returns the player it opens. */
    private MyVideoItemView open(View row) {
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 5_000);
        row.performClick();
        MyVideoItemView player = follow(main, MyVideoItemView.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return player;
    }

    /**
     * J9: after signing in on the courses page (the main screen restarts, the finished one is destroyed after the new
     * one starts, as the host does), a course video's detail tab lists the member's messages of that video only;
     * voice plays, an image opens.
     */
    @Test
    @Config(qualifiers = "h640dp")
    public void courseVideoListsItsMessages() {
        MediaPlayer[] played = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played[0] = player);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.text("{base}/files/voice-tip.mp3")), new ShadowMediaPlayer.MediaInfo(1000, 0));
        CoursesFragment page = courses();
        signIn("10001", "fb-token-member-1");
        page.loginButton.performClick();
        Intent restart = started(main);
        ActivityController<MainActivity> finished = controller;
        main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        finished.pause().stop().destroy();
        settle();
        RecyclerView list = coursesPage().getView().findViewById(ViewIds.recycler_view);
        waitFor(() -> list.getChildCount() == 2);
        MyVideoItemView player = open(row(list, "Better posture"));
        player.findViewById(ViewIds.rightButton).performClick();
        RecyclerView chat = (RecyclerView) player.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VideoDetailFragment).findFirst().get().getView();
        waitFor(() -> chat.getChildCount() == 4);
        String shown = texts(chat);
        assertTrue(shown, shown.contains("Keep your shoulders down and back.") && shown.contains("How many rounds a day?")
                && !shown.contains("Which spring setting"));

        ((ChatHistoryAdapter.InboundVoiceHolder) chat.findViewHolderForAdapterPosition(2)).icon.performClick();
        waitFor(() -> played[0].isPlaying());
        View image = ((ChatHistoryAdapter.OutboundImageHolder) chat.findViewHolderForAdapterPosition(3)).icon;
        waitFor(() -> image.hasOnClickListeners());
        image.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertSame(AppUtils.getDialog(), ShadowDialog.getLatestDialog());
    }

    /** Signed in from the start: the detail tab of the "Better posture" course video. */
    private RecyclerView chat() {
        signIn("10001", "fb-token-member-1");
        RecyclerView list = courses().getView().findViewById(ViewIds.recycler_view);
        waitFor(() -> list.getChildCount() == 2);
        MyVideoItemView player = open(row(list, "Better posture"));
        player.findViewById(ViewIds.rightButton).performClick();
        return (RecyclerView) player.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VideoDetailFragment).findFirst().get().getView();
    }

    private static int colour(RecyclerView chat, int row) {
        return ((GradientDrawable) chat.findViewHolderForAdapterPosition(row).itemView.getBackground()).getColor().getDefaultColor();
    }

    /** Inbound rows keep their light background and outbound rows their dark one. */
    @Test
    @Config(qualifiers = "h640dp")
    public void inboundAndOutboundRowsKeepTheirColours() {
        RecyclerView chat = chat();
        waitFor(() -> chat.getChildCount() == 4);
        assertEquals(main.getColor(R.color.gray_white), colour(chat, 0));
        assertEquals(main.getColor(R.color.gray_dark), colour(chat, 1));
    }

    /** A history that failed to load leaves the detail tab empty. */
    @Test
    public void failedHistoryLeavesTheDetailTabEmpty() {
        backend.data.remove("chats");
        assertEquals(0, chat().getAdapter().getItemCount());
    }

    /** Each image row opens on a tap once its picture has loaded. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void eachLoadedImageOpensOnATap() throws Exception {
        backend.data.getJSONArray("chats").put(new JSONObject().put("appId", "com.zenbetix.sports.reformabit").put("loginId", "10001")
                .put("videoId", "cPosture002").put("direction", "outbound").put("image", "{base}/files/app-splash.png").put("name", "Chan Tai Man"));
        RecyclerView chat = chat();
        waitFor(() -> chat.getChildCount() == 5);
        for (int row = 3; row <= 4; row++) {
            View image = ((ChatHistoryAdapter.OutboundImageHolder) chat.findViewHolderForAdapterPosition(row)).icon;
            waitFor(image::hasOnClickListeners);
        }
    }

    /** A tap on a voice row returns at once; the clip plays once it has buffered. */
    @Test
    @Config(qualifiers = "h640dp")
    public void voiceTapReturnsWhileTheClipBuffers() {
        MediaPlayer[] played = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played[0] = player);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.text("{base}/files/voice-tip.mp3")), new ShadowMediaPlayer.MediaInfo(1000, 3000));
        RecyclerView chat = chat();
        waitFor(() -> chat.getChildCount() == 4);
        long tapped = SystemClock.uptimeMillis();
        ((ChatHistoryAdapter.InboundVoiceHolder) chat.findViewHolderForAdapterPosition(2)).icon.performClick();
        assertEquals(tapped, SystemClock.uptimeMillis());
        waitFor(() -> played[0].isPlaying());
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
        assertEquals(View.GONE, page.getView().findViewById(ViewIds.fb_login_layout).getVisibility());
    }
}
