/*
 * Drives the config-built main screen through its drawer and tab layouts, page choice by action
 * and view, the tint helper, the local push receiver across the screen's life, and parceling of
 * the menu. A test that needs a different config edits backend.data before launch. It then follows
 * the launcher to MainActivity and settles pending work before reading views. Two shadow classes
 * with no methods are registered only for the tabs test.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Parcel;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralevan.SecondStage.MainActivity;
import com.zenbetix.como.library.App;

import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewGroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J7 and J8: the main screen built from the config, drawer (layout "0") and tabs (layout "1"). */
public class MainScreenTest extends AppTest {
    /** J7: the drawer lists the config's items, an item opens its page under its title, back asks to exit. */
    @Test
    public void drawerOpensPagesAndBackAsksToExit() {
        MainActivity main = follow(launch(), MainActivity.class);
        main.drawer.getDrawerLayout().openDrawer(GravityCompat.START, false);
        // Settling lets the drawer rows bind before their texts and icons are read.
        settle();
        RecyclerView list = main.drawer.getRecyclerView();
        // Only the leading rows are fixed; anything listed after Website is not checked.
        assertTrue(texts(list).startsWith("Plain Demo\nNews\nAlbum\nProducts\nContact Us\nLocations\nVideos\nWebsite\n"));
        View contact = row(list, "Contact Us");
        // A non-null drawable shows that the row's configured icon was set.
        assertTrue(((ImageView) contact.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_icon)).getDrawable() != null);
        contact.performClick();
        settle();
        // Pages start at News, so News is 0, Album 1, Products 2 and Contact Us 3; the "Plain
        // Demo" row above them takes no page index.
        assertEquals(3, main.viewPager.getCurrentItem());
        assertEquals("Contact Us", main.toolbarTitle.getText().toString());
        assertTrue(texts(main.viewPager).contains("Call us"));

        // The drawer is closed and page 0 selected first, so the back press happens on the first
        // page with no drawer open.
        main.drawer.getDrawerLayout().closeDrawer(GravityCompat.START, false);
        main.viewPager.setCurrentItem(0, false);
        main.onBackPressed();
        settle();
        Dialog exit = ShadowDialog.getLatestDialog();
        // The prompt names the app and lists its two buttons in this order.
        assertTrue(texts(exit.getWindow().getDecorView()).startsWith("Exit Plain Demo?\nCancel\nYes"));
        find(exit.getWindow().getDecorView(), "Yes").performClick();
        assertTrue(main.isFinishing());
    }

    /** The real TabHost, in place of Robolectric's stand-in that keeps the tabs out of the TabWidget. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** J8: five tabs, a tab click switches the page, "More" lists the other items and opens one. */
    @Test
    @Config(shadows = {RealTabHost.class, RealTabSpec.class})
    public void tabsSwitchPagesAndMoreOpensTheRest() throws Exception {
        JSONObject apps = backend.data.getJSONObject("apps");
        // The tab app's config object is placed under the plain app's id, so the app the launcher
        // loads is built with the tab layout.
        apps.put("com.zenbetix.demo.plainapp", apps.get("com.zenbetix.demo.tabapp"));
        MainActivity main = follow(launch(), MainActivity.class);
        settle();
        TabWidget bar = main.tabHost.getTabWidget();
        // Four menu items fill the first four tabs and the fifth is "More".
        assertEquals("News\nAlbum\nProducts\nContact Us\nMore\n", texts(bar));
        bar.getChildTabViewAt(2).performClick();
        settle();
        assertEquals(2, main.viewPager.getCurrentItem());
        assertEquals("Products", main.toolbarTitle.getText().toString());

        // Tab 4 is "More", which shows a navigation list rather than a pager page.
        bar.getChildTabViewAt(4).performClick();
        settle();
        assertEquals("More", main.toolbarTitle.getText().toString());
        NavigationFragment more = null;
        // The loop keeps the last NavigationFragment it finds.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NavigationFragment) more = (NavigationFragment) f;
        }
        RecyclerView list = more.drawer.getRecyclerView();
        // The "More" list picks up after the four tabbed items, so it starts at Locations, the
        // fifth menu item.
        assertTrue(texts(list).startsWith("Locations\nVideos\nWebsite\nSettings\n"));
        row(list, "Locations").performClick();
        settle();
        assertEquals("Locations", main.toolbarTitle.getText().toString());
        // Opening an item from "More" adds exactly one back-stack entry, and that page's content
        // appears inside bottom_fragment_container.
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(texts(main.findViewById(ViewIds.bottom_fragment_container)).contains("Central Shop"));
    }

    /** Tab and menu icons are tinted whole: the same size, in the tint colour. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tintKeepsTheIconsSizeAndColoursIt() {
        Bitmap icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.RED);
        // A 4x4 solid red bitmap tinted blue must stay 4x4, and corner pixel (3,3) must read
        // exactly opaque blue; native graphics mode makes the pixel reads real.
        Bitmap tinted = AppUtils.tintBitmap(icon, Color.BLUE);
        assertEquals(4, tinted.getWidth());
        assertEquals(4, tinted.getHeight());
        assertEquals(Color.BLUE, tinted.getPixel(3, 3));
    }

    /** A local push while the screen runs reloads the talk; once it is destroyed, pushes reach it no more. */
    @Test
    public void pushReceiverListensOnlyWhileTheScreenLives() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, started(launch())).setup();
        MainActivity main = controller.get();
        // A non-null App.talkAdapter shows that the first talk load has finished.
        waitFor(() -> App.talkAdapter != null);
        // With this inbound message for the device added, the reload must bring App.chatMessages
        // to 3 entries.
        backend.data.getJSONArray("chats").put(new JSONObject().put("appId", "com.zenbetix.demo.plainapp").put("uuid", DEVICE)
                .put("direction", "inbound").put("message", "Hello").put("name", "Plain App").put("time", "2026-12-02 09:00"));
        // "MyFMService" is the local broadcast action the screen reloads the talk on.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("MyFMService"));
        waitFor(() -> App.chatMessages.size() == 3);

        Object talk = App.talkAdapter;
        controller.destroy();
        // The adapter is put back after destroy, so only the receiver's unregistering can keep the
        // next push from starting a load.
        App.talkAdapter = (TalkAdapter) talk;
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("MyFMService"));
        settle();
        // The field stays null only if the push after destroy started no load task.
        assertNull(main.talkLoadTask);
    }

    /** Left and returned to twice, the screen reloads the talk for a push as often as before. */
    @Test
    public void pushAfterLeavingAndReturningReloadsOnce() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, started(launch())).setup();
        MainActivity main = controller.get();
        waitFor(() -> App.talkAdapter != null);
        // A one-element array lets the listener lambda increment the count.
        int[] reloads = {0};
        App.setFirstListener(() -> reloads[0]++);
        Runnable push = () -> {
            // Remembering the current task lets the wait tell a new load apart from the previous
            // one.
            TalkLoadTask last = main.talkLoadTask;
            LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("MyFMService"));
            // The wait ends only when a different task object has run to FINISHED.
            waitFor(() -> main.talkLoadTask != last && main.talkLoadTask.getStatus() == AsyncTask.Status.FINISHED);
        };
        push.run();
        // once holds the reloads one push causes before any lifecycle changes.
        int once = reloads[0];
        // Two full pause, stop, restart and resume cycles; if one push caused 1 reload before, the
        // total after the second push must be exactly 2.
        controller.pause().stop().restart().resume().pause().stop().restart().resume();
        push.run();
        // The listener is static on App, so it is cleared before the assertion.
        App.setFirstListener(null);
        assertEquals(2 * once, reloads[0]);
    }

    /** Each item's action and view pick its page; an unknown view gives no page. */
    @Test
    public void itemsActionAndViewPickThePage() throws Exception {
        JSONObject config = backend.data.getJSONObject("apps").getJSONObject("com.zenbetix.demo.plainapp").getJSONObject("config");
        // The added action pairs a serverRequest type with mapView.
        config.getJSONObject("actions").put("camera", new JSONObject().put("type", "serverRequest").put("view", "mapView"));
        MainActivity main = follow(launch(), MainActivity.class);
        ActionPagerAdapter pages = main.actionPagerAdapter;
        // Pager positions follow menu order; positions 2, 4, 5 and 7 are not checked.
        assertTrue(pages.getItem(0) instanceof NewsFragment);
        assertTrue(pages.getItem(1) instanceof AlbumFragment);
        assertTrue(pages.getItem(3) instanceof ContactListFragment);
        assertTrue(pages.getItem(6) instanceof WebViewFragment);
        // Position 8 is null here, while the next test shows the same entry gets a MyInfoFragment
        // once beforeLogin is true.
        assertNull(pages.getItem(8));
    }

    /** A ninth menu entry marked for before login gets its page before login. */
    @Test
    public void ninthEntryMarkedBeforeLoginGetsItsPage() throws Exception {
        // Menu index 8 is the ninth entry; the flag must be set before launch for the built pages
        // to use it.
        backend.data.getJSONObject("apps").getJSONObject("com.zenbetix.demo.plainapp").getJSONObject("config")
                .getJSONArray("menu").getJSONObject(8).put("beforeLogin", true);
        MainActivity main = follow(launch(), MainActivity.class);
        assertTrue(main.actionPagerAdapter.getItem(8) instanceof MyInfoFragment);
    }

    /** The menu read back from a parcel keeps its items and its after-login flag. */
    @Test
    public void menuReadBackFromAParcelKeepsItsItemsAndFlags() {
        // The launch fills App.menu, which is parceled below.
        follow(launch(), MainActivity.class);
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(App.menu, 0);
        // Rewinding to position 0 makes the read start at the parcel written just above rather
        // than past its end.
        parcel.setDataPosition(0);
        NavigationMenu menu = parcel.readParcelable(NavigationMenu.class.getClassLoader());
        assertEquals(App.menu.getName(8), menu.getName(8));
        // hasAfterLoginItems must survive the round trip, since the config's menu holds an
        // after-login entry.
        assertTrue(menu.hasAfterLoginItems);
    }
}
