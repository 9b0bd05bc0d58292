/*
 * Drives the main screen's drawer pages for contacts, locations and videos. open() builds
 * MainActivity from the intent the splash starts and keeps its controller, so a test can recreate
 * that same activity later; page() returns the fragment of a type that has a view, and tap()
 * clicks ListView rows. Tests check the intents started, the texts shown, the map marker and the
 * player's orientation and action bar; some edit the back-end's data before or after opening a
 * page.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralevan.SecondStage.MainActivity;
import com.dralevan.view.video.VideoItemView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.pierfrancescosoffritti.youtubeplayer.YouTubePlayerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12-J14: the contact list, the locations with their map, the video list and its player. */
public class ContactsLocationsVideosTest extends AppTest {
    /**
     * Kept so a test can recreate the very activity it opened, as the recreation test does.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /** From the launcher to the main screen, then the drawer item with that title. */
    private void open(String item) {
        // The main screen is built here from the splash's intent instead of through follow(),
        // because follow() returns the activity and not the controller that recreate() needs.
        controller = Robolectric.buildActivity(MainActivity.class, started(launch())).setup();
        main = controller.get();
        // Opened without animation; settle() lets the drawer's list lay out its rows before the
        // search.
        main.drawer.getDrawerLayout().openDrawer(GravityCompat.START, false);
        settle();
        RecyclerView list = main.drawer.getRecyclerView();
        // find() returns the matching TextView; the loop climbs to the row view that is a direct
        // child of the drawer list, which is the view clicked.
        View row = find(list, item);
        while (row.getParent() != list) row = (View) row.getParent();
        row.performClick();
        settle();
        // The toolbar title equal to the item's text confirms the page was switched.
        assertEquals(item, main.toolbarTitle.getText().toString());
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only a fragment with a created view counts, so a fragment of the type without a view
            // is passed over; none at all fails the test.
            if (type.isInstance(f) && f.getView() != null) return (T) f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void tap(ListView list, int row) {
        // Calls the list's item click listener with that row's view, position and id, as a tap
        // would; settle() runs what the click posts.
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        settle();
    }

    /** J12: the config's contacts are listed; phone dials, mail sends, web opens the full-screen page. */
    @Test
    public void contactRowsDialMailAndOpenLinks() {
        open("Contact Us");
        ListView list = (ListView) page(ContactListFragment.class).getView();
        assertEquals("Call us\nEmail us\nWebsite\n", texts(list));

        // Registers a dialer activity for tel:21234567 so the dial intent resolves; without it the
        // phone row starts nothing, as the next test shows.
        Intent dial = new Intent(Intent.ACTION_DIAL, android.net.Uri.parse("tel:21234567"));
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "dialer";
        dialer.activityInfo.name = "Dialer";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(dial, dialer);
        tap(list, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, started.getAction());
        assertEquals("tel:21234567", started.getDataString());

        tap(list, 1);
        // The mail row starts a chooser, and the ACTION_SEND intent with the address sits in its
        // EXTRA_INTENT extra.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"hello@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        tap(list, 2);
        // The web row opens a WebPageFragment inside the main screen, not another activity, with a
        // url ending in /files/page.html.
        WebPageFragment web = page(WebPageFragment.class);
        assertTrue(web.getArguments().getString("url").endsWith("/files/page.html"));
    }

    /** A phone row with no dialer on the device does nothing. */
    @Test
    public void phoneRowWithoutDialerStartsNothing() {
        open("Contact Us");
        tap((ListView) page(ContactListFragment.class).getView(), 0);
        // No dialer is registered in this test, so the dial intent has nothing to resolve and no
        // activity is started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** J13: the locations are listed; a tap shows the detail and puts a marker at the place on the map. */
    @Test
    public void locationOpensDetailWithMarker() {
        open("Locations");
        ListView list = (ListView) page(LocationListFragment.class).getView();
        // Each location row shows name, address and phone in that order; startsWith leaves room
        // for more rows after the second.
        assertTrue(texts(list).startsWith("Central Shop\n1 Queen's Road\n21234567\nHarbour Shop\n2 Harbour Road\n27654321\n"));
        tap(list, 1);
        LocationDetailFragment detail = page(LocationDetailFragment.class);
        assertTrue(texts(detail.getView()).contains("Harbour Shop\n2 Harbour Road\n27654321\n"));
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) detail.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // Exactly one marker, placed at the second location's coordinates to within 1e-9 degrees.
        assertEquals(1, map[0].markers.size());
        assertEquals(22.2855, map[0].markers.get(0).position.latitude, 1e-9);
        assertEquals(114.1577, map[0].markers.get(0).position.longitude, 1e-9);
    }

    private RecyclerView videoList() {
        RefreshListFragment page = page(RefreshListFragment.class);
        RecyclerView list = page.getView().findViewById(ViewIds.recycler_view);
        // Waits until the adapter is set and each item has a laid-out row, so with three videos
        // the list has three children.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    /** J14: the stand-in's videos are listed, pull to refresh reloads, a tap plays the video, full screen toggles. */
    @Test
    public void videosListRefreshAndPlay() throws Exception {
        open("Videos");
        RecyclerView list = videoList();
        assertEquals("Welcome to our studio\nHow to book a class\nSpring collection\n", texts(list));

        JSONArray videos = backend.data.getJSONObject("videoLists").getJSONObject("com.zenbetix.demo.plainapp").getJSONArray("videos");
        // A fourth video is added to the back-end's data; onRefresh reloads the list and the count
        // goes from 3 to 4, the new title last.
        videos.put(new JSONObject().put("title", "New arrival").put("body", "Just in.").put("videoId", "vNew0000004"));
        page(RefreshListFragment.class).onRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        settle();
        assertTrue(texts(list).endsWith("New arrival\n"));

        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 5_000);
        list.getChildAt(1).performClick();
        // follow() waits until the main screen starts VideoItemView, checks its class and builds
        // it from that intent.
        VideoItemView player = follow(main, VideoItemView.class);
        settle();
        // The title view holds the title, a blank line, the body and trailing newlines, exactly as
        // asserted.
        assertEquals("How to book a class\n\nBooking a class from the app in three steps.\n\n\n",
                ((TextView) player.findViewById(ViewIds.TitleText)).getText().toString());
        assertTrue(texts(player.findViewById(ViewIds.toolbar)).contains("How to book a class"));
        YouTubePlayerView view = player.findViewById(ViewIds.youtube_player_view);
        assertEquals("vBooking002", view.videoId);

        // The first tap turns the player to landscape and hides the action bar; the second
        // restores portrait and shows it again.
        view.fullscreenButton.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        assertFalse(player.getSupportActionBar().isShowing());
        view.fullscreenButton.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertTrue(player.getSupportActionBar().isShowing());
    }

    /**
     * Two video pages (the web item made a second list here) each show their own list when the main screen is made
     * again while a newer one is open, so the session's lists are kept.
     */
    @Test
    public void videoPagesKeepTheirOwnListsWhenRecreated() throws Exception {
        // Turns the config's "web" action into a second video list with value "empty", so two
        // RefreshListFragments exist, told apart by actionUrl "videos" and "empty".
        backend.data.getJSONObject("apps").getJSONObject("com.zenbetix.demo.plainapp").getJSONObject("config").getJSONObject("actions")
                .put("web", new JSONObject().put("type", "serverRequest").put("view", "videoView").put("value", "empty"));
        open("Videos");
        assertEquals(3, videoList().getChildCount());
        RefreshListFragment empty = list("empty");
        // Refreshes the empty list and waits until its spinner stops, so its load has ended before
        // the main screen is made again.
        empty.onRefresh();
        waitFor(() -> !empty.refreshLayout.isRefreshing());
        // A second, newer main screen is made from the same intent while the first still exists;
        // then the first is recreated.
        Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup();
        controller.recreate();
        main = controller.get();
        settle();
        // After recreation the videos page still shows its own 3 items, not those of the empty
        // list.
        assertEquals(3, ((RecyclerView) list("videos").getView().findViewById(ViewIds.recycler_view)).getAdapter().getItemCount());
    }

    private RefreshListFragment list(String url) {
        // Matches a list page by its actionUrl; none with that value fails the test.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof RefreshListFragment && url.equals(((RefreshListFragment) f).actionUrl)) return (RefreshListFragment) f;
        throw new AssertionError("no list " + url);
    }

    /** Offline, the video page loads nothing and says there is no network; a pull only stops the spinner. */
    @Test
    public void offlineVideoPageShowsNoNetwork() {
        main = follow(launch(), MainActivity.class);
        // Clearing both network types and the active network leaves the app with no connection
        // before the Videos item is opened.
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE));
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        network.setActiveNetworkInfo(null);
        main.drawer.getDrawerLayout().openDrawer(GravityCompat.START, false);
        settle();
        RecyclerView drawer = main.drawer.getRecyclerView();
        View row = find(drawer, "Videos");
        while (row.getParent() != drawer) row = (View) row.getParent();
        row.performClick();
        settle();
        // The dialog shown on opening the page must contain the text No Network.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("No Network"));
        RefreshListFragment page = page(RefreshListFragment.class);
        page.onRefresh();
        settle();
        // After the pull the list still has no adapter: nothing was loaded while offline.
        assertNull(((RecyclerView) page.getView().findViewById(ViewIds.recycler_view)).getAdapter());
    }
}
