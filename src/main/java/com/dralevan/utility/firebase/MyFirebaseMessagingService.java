/*
 * Handles incoming FCM messages and offers static helpers to initialise Firebase, register the
 * current token, join the admin topic and clear notifications. onMessageReceived first sends a
 * local broadcast with NotificationReceiver.actionName. It then shows a system notification only
 * when the "notification" preference is not false. The static notificationId serves as both the id
 * and the displayed number of each notification. clearNotifications resets it along with
 * NotificationReceiver.badgeCount, so those counters and the launcher badge restart together.
 */
package com.dralevan.utility.firebase;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dralevan.FirstStage.FirstSplashActivity;

import me.leolin.shortcutbadger.ShortcutBadger;

import unnamed.AppUtils;
import unnamed.DrawableResources;
import unnamed.IconResources;
import unnamed.StringIds;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    public static String tag = "MyFMService";
    /**
     * Shared by every call in the process; each shown notification takes the current value and
     * then increments it, so earlier ones are not replaced.
     */
    public static int notificationId = 0;


    public static void initialize(Context context) {
        FirebaseApp.initializeApp(context);
    }

    //register the current push token with the api in use
    public static void register(Activity activity) {
        // Reuses the registration path from MyFirebaseInstanceIdService with the token
        // FirebaseInstanceId currently holds.
        MyFirebaseInstanceIdService.sendRegistrationToServer(activity.getApplication(), FirebaseInstanceId.getInstance().getToken());
    }

    //subscribe to admin channel
    public static void subscribeToAdminTopic(String appId) {
        // For appId "42" the topic is "/topics/42.admin".
        FirebaseMessaging.getInstance().subscribeToTopic("/topics/" + appId + ".admin");
    }

    //cancel notifications in status bar
    public static void cancelNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        // Removes the app's shown notifications but leaves the counters alone; clearNotifications
        // resets those separately.
        notificationManager.cancelAll();
    }

    //reset the badge and the notification counters
    public static void clearNotifications(Context context) {
        ShortcutBadger.removeCount(context);
        // Later notifications reuse ids starting from 0 again.
        notificationId = 0;
        NotificationReceiver.badgeCount = 0;
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        AppUtils.logWebAction(MyFirebaseMessagingService.tag, "FCM Message Id: " + message.getMessageId());
        AppUtils.logWebAction(MyFirebaseMessagingService.tag, "FCM Notification Message: " + message.getNotification());
        AppUtils.logWebAction(MyFirebaseMessagingService.tag, "FCM Data Message: " + message.getData());
        SharedPreferences prefs = getSharedPreferences(getString(StringIds.KEY), MODE_PRIVATE);
        //send a local broadcast to the registered NotificationReceiver
        Intent localIntent = new Intent(NotificationReceiver.actionName);
        // Sent before the preference check, so it goes out even when notifications are switched
        // off.
        LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
        // An unset preference counts as enabled.
        if (prefs.getBoolean("notification", true)) {
            AppUtils.logWebAction("notification_on", "true");
            showNotification(message);
        } else {
            AppUtils.logWebAction("notification_off", "true");
        }
    }

    public final int getNotificationIcon() {
        // notification icon
        int icon = DrawableResources.icon_transparent; // notification icon only for api 21 and upper
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Before Lollipop a separate default icon is used in place of the transparent one.
            icon = IconResources.icon_default_firebase;
        }
        return icon;
    }

    public final void showNotification(RemoteMessage message) {
        // A data-only message has no notification part to show.
        if (message.getNotification() == null) return;
        Intent intent = new Intent(this, FirstSplashActivity.class);
        // Opening the splash activity clears any activities above it if it is already in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        // Uses the default notification sound.
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        int icon = getNotificationIcon();
        builder.setSmallIcon(icon);
        // if api is 21 and upper, icon used in little tab should be transparent, o. w. it appears gray!
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), IconResources.icon));
        }
        builder.setWhen(System.currentTimeMillis());
        // Title, text and ticker all come from the notification part, which the null check above
        // guarantees exists.
        builder.setContentTitle(message.getNotification().getTitle());
        builder.setContentText(message.getNotification().getBody());
        builder.setTicker(message.getNotification().getBody());
        builder.setAutoCancel(true);
        builder.setSound(notificationSound); // notification sound
        builder.setContentIntent(resultPendingIntent);
        builder.setColor(Color.WHITE); // notification icon background color
        builder.setPriority(NotificationCompat.PRIORITY_HIGH); // for heads-up notifications in api 21 and up
        // Shows the count before this notification: the first one shows 0, the third shows 2.
        builder.setNumber(notificationId); // set number to be shown in notification icon
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        notificationManager.notify(notificationId, builder.build());
        // Incremented only after posting, so the id and the number shown always match.
        notificationId++;
    }
}
