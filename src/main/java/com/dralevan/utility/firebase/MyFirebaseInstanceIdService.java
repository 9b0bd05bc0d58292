/*
 * Keeps the Firebase Cloud Messaging token in sync with the app's backend. When a new token
 * arrives, onNewToken saves it under "registration_id" and then calls sendRegistrationToServer.
 * That method builds a "regFCM" query URL on a new thread and fetches it. It records the outcome
 * as the boolean "FM_register" in the same preference file, so callers learn the result only by
 * reading that flag later.
 */
package com.dralevan.utility.firebase;

import android.app.Application;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.JsonFetcher;
import unnamed.StringIds;

public class MyFirebaseInstanceIdService extends FirebaseMessagingService {
    public String tag = "MyFirebaseIIDService";

    /**
     * Delegates to saveRegistrationFlag.
     */
    public static void notifyRegistrationResult(Application app, final Boolean result) {
        saveRegistrationFlag(app, result);
    }

    /**
     * Returns at once; the blocking fetch and the flag write happen on the new thread.
     */
    public static void sendRegistrationToServer(final Application app, final String token) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SharedPreferences prefs = app.getSharedPreferences(app.getString(StringIds.KEY), MODE_PRIVATE);
                    // A host saved under "apiUrlInUse" wins over the default AppUtils.apiUrl.
                    String current_host = prefs.getString("apiUrlInUse", null);
                    if (current_host == null) current_host = AppUtils.apiUrl;

                    // Each placeholder is replaced in turn, e.g. ":device_token" becomes the token
                    // text itself.
                    String url = current_host + "?action=regFCM&appId=:app_id&uuid=:device_uuid&token=:device_token";
                    url = url.replace(":app_id", AppUtils.getAppId(app));
                    url = url.replace(":device_uuid", Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID));
                    url = url.replace(":device_token", token);
                    AppUtils.logWebAction("regFireBaseServer", url);
                    JSONObject json = JsonFetcher.fetch(url);
                    // A reply without a "status" value writes no flag, so an earlier flag stays;
                    // "1" stores true, any other status stores false.
                    if (!json.isNull("status")) {
                        if (json.getString("status").equals("1")) {
                            AppUtils.logWebAction("sendRegistrationToServer", "done");
                            notifyRegistrationResult(app, true);
                        } else {
                            AppUtils.logWebAction("sendRegistrationToServer", "Fail");
                            notifyRegistrationResult(app, false);
                        }
                    }
                } catch (Exception e) {
                    // Any exception, whether from the network or the JSON, is logged and stored as
                    // a failed registration; String.valueOf keeps a null message from throwing.
                    Log.e("e", String.valueOf(e.getMessage()));
                    notifyRegistrationResult(app, false);
                }
            }
        });
        thread.start();
    }

    public static void saveRegistrationFlag(Application app, Boolean result) {
        SharedPreferences.Editor editor = app.getSharedPreferences(app.getString(StringIds.KEY), MODE_PRIVATE).edit();
        editor.putBoolean("FM_register", result);
        editor.apply();
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        AppUtils.logWebAction(tag, "FCM Token: " + token);
        // The token is stored before the network call, so it is kept even if registration fails.
        saveRegistrationId(token);
        sendRegistrationToServer(this.getApplication(), token);
    }


    public final void saveRegistrationId(String token) {
        SharedPreferences prefs = getSharedPreferences(getString(StringIds.KEY), MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", token);
        editor.apply();
    }

}
