package com.dralevan.utility.firebase;

import android.app.Activity;
import android.app.Notification;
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

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.dralevan.FirstStage.FirstSplashActivity;

import unnamed.AppUtils;
import unnamed.BadgeHelper;
import unnamed.DrawableResources;
import unnamed.IconResources;
import unnamed.StringIds;
import unnamed.ce1;
import unnamed.ee1;
import unnamed.fc;
import unnamed.y5;

/**
 * Posts a system notification for each incoming message unless the "notification" preference is
 * false.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {


    public static String tag = "MyFMService";
    /**
     * Serves as both the notify id and the number shown. Because it is static and in memory only,
     * it restarts at 0 with the process or after clearNotifications.
     */
    public static int notificationId = 0;


    public static void initialize(Context context) {
        FirebaseApp.initializeApp(context);
    }

    //register the current push token with the api in use
    public static void register(Activity activity) {
        MyFirebaseInstanceIdService.sendRegistrationToServer(activity.getApplication(), FirebaseInstanceId.getInstance().b());
    }

    //subscribe to admin channel
    public static void subscribeToAdminTopic(String str) {
        // For example, "news" subscribes to "/topics/news.admin".
        ce1.a().a("/topics/" + str + ".admin");
    }

    //cancel notifications in status bar
    public static void cancelNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    //reset the badge and the notification counters
    public static void clearNotifications(Context context) {
        BadgeHelper.clear(context);
        // Resets counters only. Notifications already shown stay until cancelNotifications.
        notificationId = 0;
        NotificationReceiver.badgeCount = 0;
    }

    @Override
    public void a(ee1 message) {
        AppUtils.logWebAction(MyFirebaseMessagingService.tag, "FCM Message Id: " + message.g());
        AppUtils.logWebAction(MyFirebaseMessagingService.tag, "FCM Notification Message: " + message.h());
        AppUtils.logWebAction(MyFirebaseMessagingService.tag, "FCM Data Message: " + message.f());
        SharedPreferences prefs = getSharedPreferences(getString(StringIds.KEY), MODE_PRIVATE);
        //send a local broadcast to the registered NotificationReceiver
        Intent localIntent = new Intent(NotificationReceiver.actionName);
        // Broadcast before the preference check, so receivers hear about every message even when
        // notifications are off.
        fc.a(this).a(localIntent);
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
        // Below API 21 a non-transparent icon resource is used.
        if (Build.VERSION.SDK_INT < 21) {
            icon = IconResources.icon_default_firebase;
        }
        return icon;
    }

    public final void showNotification(ee1 message) {
        // A data-only message has no notification part to show.
        if (message.h() == null) return;
        Intent intent = new Intent(this, FirstSplashActivity.class);
        // Tapping opens FirstSplashActivity. CLEAR_TOP removes activities above an existing
        // instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        // Uses the default notification sound.
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        y5.d builder = new y5.d(this);
        int icon = getNotificationIcon();
        builder.e(icon);
        // if api is 21 and upper, icon used in little tab should be transparent, o. w. it appears gray!
        if (Build.VERSION.SDK_INT >= 21) {
            builder.b(BitmapFactory.decodeResource(getResources(), IconResources.icon));
        }
        builder.a(System.currentTimeMillis());
        builder.b(message.h().b());
        builder.a((CharSequence) message.h().a());
        builder.c(message.h().a());
        builder.a(true);
        builder.a(notificationSound); // notification sound
        builder.a(resultPendingIntent);
        builder.b(Color.WHITE); // notification icon background color
        builder.d(1); // for heads-up notifications in api 21 and up
        builder.c(notificationId); // set number to be shown in notification icon
        NotificationManager notif = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification n = builder.a();

        notif.notify(notificationId, n);
        // Incremented after notify, so each message gets a new id and earlier notifications are
        // not replaced.
        notificationId++;
    }
}
