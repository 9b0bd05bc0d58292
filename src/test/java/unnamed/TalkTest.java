/*
 * Covers the talk dialog and push handling. start() builds MainActivity after the splash with
 * animations off, waits for App.talkAdapter and returns the talk menu item. tapTalk() idles a
 * second before each tap and returns App.talkDialog's dialog. Messages come from backend.data's
 * chats array, which tests extend with chat() before starting, or before a push reloads the talk.
 * Push tests call MyFirebaseMessagingService.onMessageReceived directly and read posted
 * notifications from the NotificationManager shadow; the badge test sends the receive broadcast
 * instead. closeMain destroys each test's activity, and assertions read shared App statics such as
 * talkDialog and chatMessages.
 */
package unnamed;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dralevan.SecondStage.MainActivity;
import com.dralevan.utility.firebase.MyFirebaseMessagingService;
import com.dralevan.utility.firebase.NotificationReceiver;
import com.google.firebase.messaging.RemoteMessage;
import com.zenbetix.como.library.App;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9 talk (menu item, dialog, voice message) and J6 push messages (notification, reload, badge). */
public class TalkTest extends AppTest {
    /**
     * Kept so closeMain can destroy the activity after each test. It stays null in tests that
     * never build one.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /**
     * Starts the app with animations off, as on a test device (a picture's fade would move the looper's clock), and
     * waits until the talk item has loaded this device's messages.
     */
    private MenuItem start() {
        ValueAnimator.setDurationScale(0);
        controller = Robolectric.buildActivity(MainActivity.class, started(launch())).setup();
        main = controller.get();
        waitFor(() -> App.talkAdapter != null);
        return ((Toolbar) main.findViewById(ViewIds.toolbar)).getMenu().findItem(ViewIds.talk);
    }

    @After
    public void closeMain() {
        // controller is null when a test built no activity, as in the data-only push and badge
        // tests.
        if (controller != null) controller.destroy();
    }

    /** Taps the talk item a second after the last tap, as a person would. */
    private Dialog tapTalk(MenuItem talk) {
        // Idling one second first moves the looper clock past the one-second guard, so this tap is
        // not ignored as a repeat.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((Toolbar) main.findViewById(ViewIds.toolbar)).getMenu().performIdentifierAction(ViewIds.talk, 0);
        ShadowLooper.idleMainLooper();
        return App.talkDialog.getDialog();
    }

    private static RecyclerView list(Dialog dialog) {
        return dialog.findViewById(R.id.talk_list);
    }

    private static JSONObject chat(String message) throws Exception {
        // Builds an inbound message for this device's uuid, and callers override direction or add
        // audio or image. chat(null) leaves the message key out, because JSONObject.put with a
        // null value removes the key.
        return new JSONObject().put("appId", "com.zenbetix.demo.plainapp").put("uuid", DEVICE)
                .put("direction", "inbound").put("message", message).put("name", "Plain App").put("time", "2026-12-02 09:00");
    }

    @Test
    public void talkItemListsTheMessagesAndIgnoresASecondTapWithinASecond() {
        MenuItem talk = start();
        assertTrue(talk.isVisible());
        Dialog dialog = tapTalk(talk);
        // The title row comes first, followed by the seeded greeting.
        assertTrue(texts(list(dialog)).startsWith("Staff on duty\nWelcome! Ask us anything.\n"));
        // Three rows: the title at 0 and two seeded messages at 1 and 2, so rows that later tests
        // append start at position 3.
        assertEquals(3, list(dialog).getAdapter().getItemCount());

        App.talkDialog.dismiss();
        ShadowLooper.idleMainLooper();
        ((Toolbar) main.findViewById(ViewIds.toolbar)).getMenu().performIdentifierAction(ViewIds.talk, 0);
        ShadowLooper.idleMainLooper();
        assertFalse(App.talkDialog.isAdded());
        assertTrue(tapTalk(talk).isShowing());
    }

    /** A page change while the talk still loads starts no second load. */
    @Test
    public void pageChangeWhileTheTalkLoadsStartsNoSecondLoad() {
        Intent intent = started(launch());
        // Replaces the AsyncTask executor with one that drops tasks, so the talk load is still
        // pending when the page changes.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = controller.get();
        TalkLoadTask loading = main.talkLoadTask;
        main.viewPager.setCurrentItem(1, false);
        settle();
        // The same instance means the page change kept the pending task instead of starting
        // another.
        assertSame(loading, main.talkLoadTask);
    }

    @Test
    public void emptyTalkShowsOnlyTheTitle() throws Exception {
        // Replaces the seeded chats with an empty array before start, so only the title row is
        // listed.
        backend.data.put("chats", new JSONArray());
        Dialog dialog = tapTalk(start());
        assertEquals("Staff on duty\n", texts(list(dialog)));
    }

    /** A media message without text shows as a voice row, inbound and outbound. */
    @Test
    public void mediaMessagesWithoutTextAreVoiceRows() throws Exception {
        backend.data.getJSONArray("chats").put(chat(null).put("audio", "{base}/files/voice-tip.mp3"))
                .put(chat(null).put("direction", "outbound").put("audio", "{base}/files/voice-tip.mp3"));
        RecyclerView.Adapter<?> adapter = list(tapTalk(start())).getAdapter();
        // Rows 3 and 4 are the two added media messages. The inbound one must have view type 2 and
        // the outbound one view type 5.
        assertEquals(2, adapter.getItemViewType(3));
        assertEquals(5, adapter.getItemViewType(4));
    }

    /** A tap on a voice row returns at once; the clip plays once it has buffered. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void voiceTapReturnsWhileTheClipBuffers() throws Exception {
        MediaPlayer[] played = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played[0] = player);
        // Registers the clip with a 1000 ms duration and a 3000 ms preparation delay, so playback
        // can begin only after that delay has passed on the looper.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.text("{base}/files/voice-tip.mp3")), new ShadowMediaPlayer.MediaInfo(1000, 3000));
        backend.data.getJSONArray("chats").put(chat("[Audio]").put("audio", "{base}/files/voice-tip.mp3"));
        // The 2000dp-tall qualifier keeps row 3 laid out, so its view holder is found.
        RecyclerView list = list(tapTalk(start()));
        long tapped = SystemClock.uptimeMillis();
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(ViewIds.row_icon).performClick();
        // An unchanged uptime shows that the click advanced no time on the looper clock while
        // waiting.
        assertEquals(tapped, SystemClock.uptimeMillis());
        // played[0] was captured by the create listener when the app created its player.
        waitFor(() -> played[0].isPlaying());
    }

    /** Each image row, inbound and outbound, opens its picture on a tap once it has loaded. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void eachLoadedImageOpensOnATap() throws Exception {
        backend.data.getJSONArray("chats").put(chat("[Image]").put("image", "{base}/files/app-icon.png"))
                .put(chat("[Image]").put("direction", "outbound").put("image", "{base}/files/app-splash.png"))
                .put(chat("[Image]").put("direction", "outbound").put("image", "{base}/files/app-icon.png"));
        // Rows 2 to 5 are the seeded row at 2 and the three added images at 3, 4 and 5; the tall
        // screen keeps all of them laid out.
        RecyclerView list = list(tapTalk(start()));
        for (int row = 2; row <= 5; row++) {
            View image = list.findViewHolderForAdapterPosition(row).itemView.findViewById(ViewIds.row_icon);
            // A click listener is only present once the picture has loaded, so the test waits for
            // it before tapping.
            waitFor(image::hasOnClickListeners);
            image.performClick();
            // The dialog the tap opened must be AppUtils' dialog and the latest one shown.
            assertSame(AppUtils.getDialog(), ShadowDialog.getLatestDialog());
            AppUtils.getDialog().dismiss();
        }
    }

    /** Records a voice message (the microphone's bytes written where the recorder writes) and sends it. */
    private byte[] recordAndSend(Dialog dialog) throws Exception {
        // Granted before the first click, so the click can start recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Button record = dialog.findViewById(R.id.talk_record);
        record.performClick();
        byte[] voice = {1, 2, 3, 4, 5};
        // Writes the bytes between the start and stop clicks, where the recorder writes, so the
        // upload must send exactly these five bytes.
        Files.write(new File(main.getCacheDir(), "voice.mp3").toPath(), voice);
        record.performClick();
        return voice;
    }

    @Test
    public void sentVoiceMessageIsStoredAndListed() throws Exception {
        Dialog dialog = tapTalk(start());
        byte[] voice = recordAndSend(dialog);
        // Four rows: the title, the two seeded messages and the sent voice message.
        waitFor(() -> list(dialog).getAdapter().getItemCount() == 4);
        JSONArray chats = backend.data.getJSONArray("chats");
        JSONObject sent = chats.getJSONObject(chats.length() - 1);
        assertEquals("[Audio]", sent.getString("message"));
        assertEquals(DEVICE, sent.getString("uuid"));
        assertEquals("@menu_camera", sent.getString("NavigationName"));
        assertArrayEquals(voice, backend.uploads.get(0));
        // chatMessages holds the messages without the title row, so index 2 is the new third
        // message.
        assertEquals("outbound", App.chatMessages.get(2).getDirection());
    }

    @Test
    public void failedUploadSaysSoAndStoresNothing() throws Exception {
        Dialog dialog = tapTalk(start());
        // Stopped after the dialog is open, so only the upload fails.
        backend.stop();
        recordAndSend(dialog);
        waitFor(() -> "Sending failed".equals(ShadowToast.getTextOfLatestToast()));
        // Still three rows, because nothing was added.
        assertEquals(3, list(dialog).getAdapter().getItemCount());
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void pushMessageNotifiesAndReloadsTheTalk() throws Exception {
        Dialog dialog = tapTalk(start());
        // Added to the back-end before the push, so the reload that the push triggers lists it.
        backend.data.getJSONArray("chats").put(chat("Your table is ready"));
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage("m1", Collections.emptyMap(), "Plain Demo", "A new message"));
        // The push's title and body become the notification's title and text.
        Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Plain Demo", shadowOf(shown).getContentTitle().toString());
        assertEquals("A new message", shadowOf(shown).getContentText().toString());
        waitFor(() -> texts(list(dialog)).contains("Your table is ready"));
    }

    @Test
    public void pushMessageWithNotificationsOffOnlyReloads() throws Exception {
        start();
        // commit writes synchronously, so the service reads false.
        prefs().edit().putBoolean("notification", false).commit();
        backend.data.getJSONArray("chats").put(chat("Quiet reply"));
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage("m2", Collections.emptyMap(), "Plain Demo", "Hidden"));
        // Three messages, the two seeded ones plus the quiet reply, show that the reload ran even
        // though nothing was posted.
        waitFor(() -> App.chatMessages.size() == 3);
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void dataOnlyPushPostsNoNotification() {
        // A data-only message carries no title or body and must post nothing.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage("m3", Collections.singletonMap("chat", "1"), null, null));
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void eachPushRaisesTheBadgeUnlessNotificationsAreOff() {
        Context app = RuntimeEnvironment.getApplication();
        // Called first so the count checked below comes only from these broadcasts.
        MyFirebaseMessagingService.clearNotifications(app);
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        app.sendBroadcast(push);
        app.sendBroadcast(push);
        // Broadcasts are delivered on the main looper, so it is idled before badgeCount is read.
        ShadowLooper.idleMainLooper();
        assertEquals(2, NotificationReceiver.badgeCount);
        prefs().edit().putBoolean("notification", false).commit();
        app.sendBroadcast(push);
        ShadowLooper.idleMainLooper();
        // With notifications off, the third broadcast leaves the count at 2.
        assertEquals(2, NotificationReceiver.badgeCount);
    }
}
