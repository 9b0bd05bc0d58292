package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.dralevan.FirstStage.SecondSplashActivity;
import com.dralevan.SecondStage.MainActivity;
import com.dralevan.view.album.ImagePagerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16 and J23: the album list, photo grid and viewer; the config's web page with its JS bridge. */
public class AlbumWebTest extends AppTest {
    /** J16: two albums with covers and counts; a row opens its photo grid; a photo opens the viewer there, a swipe shows the next. */
    @Test
    public void albumListOpensGridAndViewer() {
        MainActivity main = open("Album");
        RecyclerView list = page(main, AlbumFragment.class).recyclerView;
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Opening Day\n(4)\nSummer Trip\n(2)\n", texts(list));
        waitFor(() -> cover(list, 0) && cover(list, 1));

        row(list, "Opening Day").performClick();
        waitFor(() -> page(main, AlbumGridFragment.class) != null);
        settle();
        RecyclerView grid = page(main, AlbumGridFragment.class).getView().findViewById(R.id.recycler_view);
        assertEquals(4, grid.getChildCount());
        grid.getChildAt(1).findViewById(ViewIds.image).performClick();

        ActivityController<ImagePagerActivity> controller = Robolectric.buildActivity(ImagePagerActivity.class, started(main)).setup();
        ImagePagerActivity viewer = controller.get();
        settle();
        AlbumPhotoFragment photos = (AlbumPhotoFragment) viewer.getSupportFragmentManager().findFragmentByTag("AlbumPhotoFragment");
        ViewPager pager = photos.rootView.findViewById(ViewIds.pager);
        assertEquals("Opening Day", ((TextView) viewer.findViewById(ViewIds.toolbar_title)).getText().toString());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(photos.album.get(1).endsWith("/files/album/101-2.png"));
        swipeLeft(pager);
        assertEquals(2, pager.getCurrentItem());
        // turned, the viewer is made again around its restored photo page
        controller.recreate();
        settle();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }

    /** J16: an album without a cover image is listed all the same. */
    @Test
    public void albumWithoutCoverIsListed() throws Exception {
        backend.data.getJSONObject("albums").getJSONArray("com.zenbetix.demo.plainapp").getJSONObject(1).put("cover", "");
        RecyclerView list = page(open("Album"), AlbumFragment.class).recyclerView;
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Opening Day\n(4)\nSummer Trip\n(2)\n", texts(list));
    }

    /** J16 error paths: a refused album (unknown id) and a tap while offline open nothing. */
    @Test
    public void refusedOrOfflineAlbumOpensNothing() throws Exception {
        MainActivity main = open("Album");
        RecyclerView list = page(main, AlbumFragment.class).recyclerView;
        waitFor(() -> list.getChildCount() == 2);
        backend.data.getJSONObject("albums").getJSONArray("com.zenbetix.demo.plainapp").getJSONObject(1).put("id", "999");
        tapAndWait(row(list, "Summer Trip"));
        assertNull(page(main, AlbumGridFragment.class));

        offline();
        tapAndWait(row(list, "Opening Day"));
        assertNull(page(main, AlbumGridFragment.class));
    }

    /** J23: the web item loads the config's page for the language from the stand-in; its Android.showToast shows a toast; a pull reloads. */
    @Test
    public void webItemLoadsConfigPageWithBridgeAndRefresh() throws Exception {
        MainActivity main = open("Website");
        WebViewFragment web = page(main, WebViewFragment.class);
        String url = shadowOf(web.webView).getLastLoadedUrl();
        assertEquals(backend.base() + "/files/web/en/page.html", url);
        assertTrue(get(url).contains("Android.showToast('Hello from the web page')"));
        ((WebViewFragment.JsBridge) shadowOf(web.webView).getJavascriptInterface("Android")).showToast("Hello from the web page");
        assertEquals("Hello from the web page", ShadowToast.getTextOfLatestToast());

        pull(web.swipeRefresh);
        assertEquals(1, shadowOf(web.webView).getReloadInvocations());
        offline();
        pull(web.swipeRefresh);
        assertEquals(1, shadowOf(web.webView).getReloadInvocations());
        assertFalse(web.swipeRefresh.isRefreshing());
    }

    /** J23 file input: the page's chooser offers a picker; the picked image answers the page. */
    @Test
    public void fileInputAnswersThePickedImage() {
        MainActivity main = open("Website");
        WebViewFragment web = page(main, WebViewFragment.class);
        Uri[][] answer = new Uri[1][];
        shadowOf(web.webView).getWebChromeClient().onShowFileChooser(web.webView, uris -> answer[0] = uris, null);
        settle();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("File Chooser\nTake Picture\n", texts(chooser.getListView()));
        chooser.getListView().performItemClick(null, 0, 0);
        settle();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        Uri image = Uri.parse("content://media/external/images/media/7");
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(image, answer[0][0]);
    }

    /** J23 file input: with no camera app, Take Picture answers the page with no file, so it can ask again. */
    @Test
    public void takePictureWithoutCameraAnswersThePage() {
        MainActivity main = open("Website");
        WebViewFragment web = page(main, WebViewFragment.class);
        Uri[][] answer = new Uri[1][];
        shadowOf(web.webView).getWebChromeClient().onShowFileChooser(web.webView, uris -> answer[0] = uris, null);
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        settle();
        assertArrayEquals(new Uri[0], answer[0]);
    }

    /** J23 admin mode: a console preview in admin mode loads the page of the chosen language with appId and the admin token. */
    @Test
    public void adminPreviewAddsAppIdAndToken() throws Exception {
        prefs().edit().putString("language", "zh").commit();
        // The console's login answer and the preview intent its app list (ManagerAdapter) builds for the admin app.
        JSONObject account = JsonFetcher.fetch(backend.url() + "?action=managerLogin&login=admin@company.example&password=console-pass&uuid=" + DEVICE);
        Intent preview = new Intent(RuntimeEnvironment.getApplication(), SecondSplashActivity.class)
                .putExtra("DemoListObject", new DemoList(account)).putExtra("apiUrl", backend.url()).putExtra("AppIndex", 0);
        MainActivity main = follow(Robolectric.buildActivity(SecondSplashActivity.class, preview).setup().get(), MainActivity.class);
        openItem(main, "網站");
        WebViewFragment web = page(main, WebViewFragment.class);
        assertEquals(backend.base() + "/files/web/zh/page.html?appId=com.zenbetix.demo.plainapp&token=admin-token-1",
                shadowOf(web.webView).getLastLoadedUrl());
    }

    /** Taps an album row and waits until its loading dialog closes. */
    private static void tapAndWait(View row) {
        settle();
        row.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SpinnerDialog);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        settle();
    }

    private static String get(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** A finger's pull down the page. */
    private static void pull(SwipeRefreshLayout view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        for (int i = 1; i <= 8; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 5 + i * 50, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, x, 405, 0));
        // The layout calls its listener when its spinner's animation ends, which needs frames: call it as the layout does.
        assertTrue(view.isRefreshing());
        try {
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        settle();
    }

    /** No network from now on. */
    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, false, NetworkInfo.State.DISCONNECTED));
        }
    }

    private static boolean cover(RecyclerView list, int i) {
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // The loaded image, not the loading placeholder.
        return "PicassoDrawable".equals(((ImageView) list.getChildAt(i).findViewById(R.id.row_icon)).getDrawable().getClass().getSimpleName());
    }

    private static void swipeLeft(View pager) {
        long t = SystemClock.uptimeMillis();
        int w = pager.getWidth(), y = pager.getHeight() / 2;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        for (int i = 1; i <= 8; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (0.9f - i * 0.1f), y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
        settle();
    }

    /** Starts the app and opens the drawer item with this name. */
    private static MainActivity open(String item) {
        return openItem(follow(launch(), MainActivity.class), item);
    }

    private static MainActivity openItem(MainActivity main, String item) {
        main.drawer.getDrawerLayout().openDrawer(GravityCompat.START, false);
        settle();
        row(main.drawer.getRecyclerView(), item).performClick();
        settle();
        return main;
    }

    private static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }
}
