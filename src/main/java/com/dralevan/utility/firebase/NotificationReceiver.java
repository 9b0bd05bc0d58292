/*
 * Counts notification broadcasts on the launcher badge. While the "notification" preference is on,
 * each receive logs any "data" bundle, re-sends a local broadcast with the same action name and
 * raises the badge by one.
 */
package com.dralevan.utility.firebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import unnamed.AppUtils;
import unnamed.StringIds;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import me.leolin.shortcutbadger.ShortcutBadger;

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * The same action string MyFirebaseMessagingService uses for its local broadcast.
     */
    public static String actionName = "MyFMService";
    /**
     * Per-process count; MyFirebaseMessagingService.clearNotifications sets it back to 0.
     */
    public static int badgeCount = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        AppUtils.logWebAction("NotificationReceiver", "receiving");
        SharedPreferences prefs = context.getSharedPreferences(context.getString(StringIds.KEY), Context.MODE_PRIVATE);
        if (prefs.getBoolean("notification", true)) {
            AppUtils.logWebAction("notification_on", "true");
            Bundle bundle = intent.getBundleExtra("data");
            if (bundle != null)
                Log.d(actionName, bundle.toString());

            Intent localIntent = new Intent(actionName);
            LocalBroadcastManager.getInstance(context).sendBroadcast(localIntent);

            //increase badge count, clear the badge and show the new count
            badgeCount++;
            // The badge is removed first, then set to the full new total.
            ShortcutBadger.removeCount(context);
            ShortcutBadger.applyCount(context, badgeCount);
        } else {
            AppUtils.logWebAction("notification_off", "true");
        }
    }

}
