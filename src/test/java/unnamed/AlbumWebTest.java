package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dralevan.SecondStage.MainActivity;
import com.dralevan.view.album.ImagePagerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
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
        waitFor(() -> page(main, AlbumTarget.class) != null);
        settle();
        RecyclerView grid = page(main, AlbumTarget.class).getView().findViewById(R.id.recycler_view);
        assertEquals(4, grid.getChildCount());
        grid.getChildAt(1).findViewById(ViewIds.image).performClick();

        ImagePagerActivity viewer = follow(main, ImagePagerActivity.class);
        settle();
        AlbumPhotoFragment photos = (AlbumPhotoFragment) viewer.getSupportFragmentManager().findFragmentByTag("AlbumPhotoFragment");
        ViewPager pager = photos.rootView.findViewById(ViewIds.pager);
        assertEquals("Opening Day", ((TextView) viewer.findViewById(ViewIds3.toolbar_title)).getText().toString());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(photos.album.getUrl(1).endsWith("/files/album/101-2.png"));
        swipeLeft(pager);
        assertEquals(2, pager.getCurrentItem());
    }

    private static boolean cover(RecyclerView list, int i) {
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return ((ImageView) list.getChildAt(i).findViewById(R2.row_icon)).getDrawable() instanceof BitmapDrawable;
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
        MainActivity main = follow(launch(), MainActivity.class);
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

    private static void settle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The list row that shows the text. */
    private static View row(RecyclerView list, String text) {
        View view = find(list, text);
        while (view.getParent() != list) view = (View) view.getParent();
        return view;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
