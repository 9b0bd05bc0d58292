/*
 * Drives the news pages of the app through Robolectric: the News item in the drawer, the five
 * posts in the list, and the detail, web-page, video and coupon screens a tap on a post opens.
 * Each test starts at openNews(), which stores the activity in main; tap() then selects a row and
 * fragment() returns the screen it opened. The coupon tests follow one post's redeem-and-use
 * cycle, checking on-screen counts, toasts, and the couponStates array the backend keeps. The
 * offline test sets up its activity itself, because connectivity has to be removed before the main
 * screen is created.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralevan.SecondStage.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J10 and J11: the news list from the drawer's "News", its item screens, the web page, coupons. */
public class NewsTest extends AppTest {
    /**
     * Set only by openNews(activity); tap() and fragment() read it.
     */
    private MainActivity main;

    /** From the start: the main screen, then the drawer's "News" item. */
    private NewsFragment openNews(MainActivity activity) {
        main = activity;
        // The drawer opens without animation, so its rows can be searched at once.
        main.drawer.getDrawerLayout().openDrawer(GravityCompat.START, false);
        settle();
        RecyclerView list = main.drawer.getRecyclerView();
        View row = find(list, "News");
        while (row.getParent() != list) row = (View) row.getParent();
        row.performClick();
        settle();
        return fragment(NewsFragment.class);
    }

    private NewsFragment openNews() {
        NewsFragment news = openNews(follow(launch(), MainActivity.class));
        // The list has five posts, so a count of 5 means it has loaded.
        waitFor(() -> news.listView.getChildCount() == 5);
        return news;
    }

    /** Taps the list's row that shows the title and returns the screen it opens. */
    private <T extends Fragment> T tap(NewsFragment news, String title, Class<T> screen) {
        View row = find(news.listView, title);
        while (row.getParent() != news.listView) row = (View) row.getParent();
        // performItemClick gets the row's index as both position and id.
        int index = news.listView.indexOfChild(row);
        news.listView.performItemClick(row, index, index);
        settle();
        return fragment(screen);
    }

    @Test
    public void listShowsPostsAndAPostOpensItsScreenWhichShares() {
        NewsFragment news = openNews();
        assertEquals("Spring opening\n10% off your next visit\nBehind the scenes\nOpening hours\nWinter sale coupon\n",
                texts(news.listView));
        // A width of 320 means the row icon's bitmap has arrived; width() returns 0 until then.
        waitFor(() -> width(news.listView.getChildAt(0).findViewById(R.id.row_icon)) == 320);

        NewsDetailFragment detail = tap(news, "Spring opening", NewsDetailFragment.class);
        assertTrue(detail.titleText.getText().toString().startsWith("Our spring opening is this Saturday"));
        waitFor(() -> width(detail.newsImage) == 320);
        assertEquals("More", detail.moreButton.getText().toString());

        ((Toolbar) detail.itemView.findViewById(ViewIds.toolbar)).getMenu().performIdentifierAction(ViewIds.talk, 0);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the post's start cut off with "...", the app name between << and >>,
        // two empty lines, and the post's page URL on the backend.
        assertEquals("Our spring opening is this Saturday: doo...\n<< " + main.getString(R.string.app_name) + " >>\n\n\n" + backend.base()
                + "/files/news-spring.html", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void webPostOpensTheFullScreenPageAndVideoPostItsVideo() {
        NewsFragment news = openNews();
        WebPageFragment page = tap(news, "Opening hours", WebPageFragment.class);
        WebView web = page.getView().findViewById(R.id.webview);
        assertEquals(backend.base() + "/files/news-hours.html", shadowOf(web).getLastLoadedUrl());

        // Returns to the list so the next post can be tapped.
        main.getSupportFragmentManager().popBackStackImmediate();
        NewsVideoFragment video = tap(news, "Behind the scenes", NewsVideoFragment.class);
        // The video screen's only text is the "News" title.
        assertEquals("News\n", texts(video.getView()));
        waitFor(() -> shadowOf(video.videoView).getVideoURIString() != null);
        assertEquals(backend.base() + "/files/news-clip.mp4", shadowOf(video.videoView).getVideoURIString());
    }

    @Test
    public void couponRedeemsOnceThenIsUsedOnlyWithItsCode() throws Exception {
        NewsFragment news = openNews();
        CouponDetailFragment coupon = tap(news, "10% off your next visit", CouponDetailFragment.class);
        waitFor(() -> coupon.redeemButton.getVisibility() == View.VISIBLE);
        assertEquals("Available", coupon.redeemButton.getText().toString());
        assertEquals("10", coupon.remainNum.getText().toString());

        coupon.redeemButton.performClick();
        waitFor(() -> "Coupon Redeemed".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        JSONObject state = backend.data.getJSONArray("couponStates").getJSONObject(0);
        // The first redeem adds one state record, for post 202 with status ACTIVE. Remaining drops
        // from 10 to 9, used rises to 1, and the button changes to "Redeem now".
        assertEquals("202/ACTIVE", state.getString("post_id") + "/" + state.getString("status"));
        assertEquals("9", coupon.remainNum.getText().toString());
        assertEquals("1", coupon.useNum.getText().toString());
        assertEquals("Redeem now", coupon.redeemButton.getText().toString());

        settle();
        coupon.redeemButton.performClick();
        waitFor(() -> coupon.redeemDialog != null && coupon.redeemDialog.isShowing());
        // The second tap only opens the code dialog; the state count is still 1.
        assertEquals(1, backend.data.getJSONArray("couponStates").length());
        // A wrong code gives "Use Fail", leaves the state ACTIVE and keeps the dialog open; SAVE10
        // then marks it USED and closes the dialog.
        useWithCode(coupon, "SAVE1");
        waitFor(() -> "Use Fail".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("ACTIVE", state.getString("status"));
        assertTrue(coupon.redeemDialog.isShowing());

        useWithCode(coupon, "SAVE10");
        waitFor(() -> "Used".equals(coupon.redeemButton.getText().toString()));
        assertEquals("USED", state.getString("status"));
        assertFalse(coupon.redeemDialog.isShowing());

        settle();
        // Once the coupon is used, a further tap only shows "Offer Used".
        coupon.redeemButton.performClick();
        waitFor(() -> "Offer Used".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void useWithoutTheServerStopsLoadingAndFails() throws Exception {
        // An ACTIVE state for this device and post 202 is stored before the screen opens, so the
        // first tap goes straight to the code dialog.
        backend.data.getJSONArray("couponStates").put(new JSONObject().put("appId", "com.zenbetix.demo.plainapp")
                .put("uuid", DEVICE).put("post_id", "202").put("status", "ACTIVE"));
        CouponDetailFragment coupon = tap(openNews(), "10% off your next visit", CouponDetailFragment.class);
        waitFor(() -> coupon.redeemButton.getVisibility() == View.VISIBLE);
        coupon.redeemButton.performClick();
        waitFor(() -> coupon.redeemDialog != null && coupon.redeemDialog.isShowing());
        // The backend stops only after the dialog is open, so the failure happens on the use
        // request, which must still hide the progress dialog.
        backend.stop();
        useWithCode(coupon, "SAVE10");
        waitFor(() -> "Use Fail".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(coupon.progressDialog.isShowing());
    }

    /** Types the code in the redeem dialog, presses its button, and confirms. */
    private void useWithCode(CouponDetailFragment coupon, String code) {
        settle();
        ((EditText) coupon.redeemDialog.findViewById(ViewIds.dialogEnterEditText)).setText(code);
        coupon.redeemDialog.findViewById(ViewIds.dialogRedeemButton).performClick();
        settle();
        // Pressing the dialog's redeem button opens a confirmation first; the positive button
        // sends the code.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Use this coupon now?", shadowOf(confirm).getTitle().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void expiredCouponIsRefused() throws Exception {
        NewsFragment news = openNews();
        CouponDetailFragment coupon = tap(news, "Winter sale coupon", CouponDetailFragment.class);
        waitFor(() -> coupon.redeemButton.getVisibility() == View.VISIBLE);
        // An expired coupon shows "Ended"; tapping it creates no state and leaves the remaining
        // count at 2.
        assertEquals("Ended", coupon.redeemButton.getText().toString());
        coupon.redeemButton.performClick();
        waitFor(() -> "Coupon Expired".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, backend.data.getJSONArray("couponStates").length());
        assertEquals("2", coupon.remainNum.getText().toString());
    }

    @Test
    public void offlineShowsNoNetworkAndNoPosts() {
        // The launch intent is taken while still online; MainActivity is built from it only after
        // both networks are removed.
        Intent intent = started(launch());
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        NewsFragment news = openNews(Robolectric.buildActivity(MainActivity.class, intent).setup().get());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("No Network"));
        // With no network, the list has no posts at all.
        assertEquals(0, news.listView.getCount());
    }

    /**
     * Returns the bitmap's pixel width, or 0 when the image has no drawable or a drawable that is
     * not a bitmap, so a waitFor on it keeps polling until the image loads.
     */
    private static int width(View image) {
        Drawable drawable = ((ImageView) image).getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getWidth() : 0;
    }

    /**
     * Returns the first fragment of that type, with or without a view, or null when there is none.
     */
    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }
}
