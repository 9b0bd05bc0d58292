/*
 * Runs the app's startup work on a background thread behind a spinner dialog. It rechecks a stored
 * shop membership, syncs the Facebook-linked member profile into shared preferences, asks the
 * server whether a promoted splash applies, and downloads the app config. The config is checked
 * against an MD5 sent with it and cached in the private file APPCONFIGTXT, which is read back when
 * the server sends no config text. doInBackground reduces all of this to a Boolean plus a code in
 * the status field, and onPostExecute maps that code to an error dialog, an activity recreate, or
 * navigateToSplash, which hands the splash choices to the supplied callback. onComplete closes the
 * dialog and launches MainActivity.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.zenbetix.como.library.App;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dralevan.SecondStage.MainActivity;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Callback and RetryCallback so the instance can pass itself, through self, to the
 * error dialogs and as the caller in its own callback's onResult.
 */
public class SplashLoader extends AsyncTask<Void, Void, Boolean> implements Callback, RetryCallback {

    /**
     * Promoted splash image from the isPromoteApp response; stays null unless the server reports
     * status true and promote true.
     */
    public String splashImage;
    /**
     * Version sent in the config request. It starts from the stored "version" preference (default
     * "0"), is replaced by the response's Version field, and is saved back only for status P or A.
     */
    public String appVersion;
    public Activity activity;
    public String baseUrl;
    public String configUrl;
    /**
     * Hash sent in the ConfigFileMD5 field; a response without it is treated as a failed load.
     */
    public String configMd5;
    public String appId;
    public Callback callback;
    /**
     * Outcome code read by onPostExecute: P and A come from the server, while "001" (offline), "S"
     * (failure), "R" (reload) and "MD5_ERR" (hash mismatch) are set locally.
     */
    public String status;
    public JSONObject configJson;
    public String configJsonText;
    public AppConfig splashConfig;
    /**
     * Private preferences named by R.string.KEY; the Facebook step opens the same name, so both
     * steps write to one store.
     */
    public SharedPreferences prefs;
    public SpinnerDialog splashDialog;
    /**
     * Mode codes: modeAdmin is 0 by default initialization, then 1 normal, 2 demo, 3 promote.
     * currentMode is static, so every instance and the static launchMainActivity read the value
     * set by the most recent constructor call.
     */
    public static int modeAdmin;
    public static int modeNormal = 1;
    public static int modeDemo = 2;
    public static int modePromote = 3;
    public static int currentMode = 0;
    /**
     * Set only by the isPromoteApp handler; navigateToSplash uses it to decide whether splashImage
     * is passed on.
     */
    public boolean promote = false;
    /**
     * Reference to this instance, passed as the callback to the error dialogs and as the caller in
     * onResult.
     */
    public SplashLoader self = this;
    public FirebaseAnalytics analytics;

    /**
     * Writing the static currentMode here changes the mode for all instances and for
     * launchMainActivity. The preferences and the analytics instance both come from the activity,
     * so the activity must not be null.
     */
    public SplashLoader(Activity activity, String baseUrl, String appId, Callback callback, int currentMode) {
        this.activity = activity;
        this.baseUrl = baseUrl;
        this.callback = callback;
        this.splashConfig = null;
        this.prefs = activity.getSharedPreferences(activity.getString(R.string.KEY), activity.MODE_PRIVATE);
        this.appId = appId;
        this.currentMode = currentMode;
        this.analytics = FirebaseAnalytics.getInstance(activity);
    }

    /**
     * Reads the cache written by writeConfigFile. Lines are joined without separators, which
     * leaves the JSON meaning unchanged because JSON strings cannot hold raw line breaks. If the
     * file was never written, openFileInput throws FileNotFoundException, an IOException, which
     * the caller turns into status S.
     */
    public static JSONObject readConfigFile(Context context) throws IOException, JSONException {
        StringBuffer buf = new StringBuffer("");
        FileInputStream fis = context.openFileInput("APPCONFIGTXT");
        InputStreamReader isr = new InputStreamReader(fis);
        BufferedReader bufferedReader = new BufferedReader(isr);
        String line = "";
        while ((line = bufferedReader.readLine()) != null) {
            buf.append(line);
        }
        isr.close();
        return new JSONObject(buf.toString());
    }

    /**
     * Parses before opening the file, so text that is not a JSON object throws JSONException and
     * leaves the previous cache untouched. The file receives the re-serialized object rather than
     * the exact downloaded text, and that same object is returned for building AppConfig.
     */
    public static JSONObject writeConfigFile(Context context, String configContent) throws IOException, JSONException {
        JSONObject configJson = new JSONObject(configContent);
        FileOutputStream outputStream;
        outputStream = context.openFileOutput("APPCONFIGTXT", Context.MODE_PRIVATE);
        // Bytes are written in the platform default charset, the same one InputStreamReader uses
        // when readConfigFile reads them back.
        outputStream.write(configJson.toString().getBytes());
        outputStream.close();
        return configJson;
    }

    /**
     * The mode travels to MainActivity as the adminMode extra, read from the static currentMode.
     * Calling finish after startActivity removes the splash activity, so Back from MainActivity
     * does not return to it.
     */
    public static void launchMainActivity(final Activity activity, final AppConfig splashConfig) {
        Intent i = new Intent(activity, MainActivity.class);
        i.putExtra("adminMode", currentMode);
        activity.startActivity(i);
        switch (AppUtils.getAppIdFromContext(activity)) {
            case "com.zenbetix.demo.appbuilder":
            case "com.zenbetix.appbuilder.manager":
            case "com.appone.mobilebuilder.manager":
                break;
        }
        activity.finish();
    }

    /**
     * Runs on the UI thread before doInBackground. The dialog is shown only while the activity is
     * alive and the task is not cancelled. Any exception while creating or showing it is printed
     * and swallowed, so the load goes on without a dialog and the later null checks on
     * splashDialog cover that case.
     */
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        try {
            splashDialog = new SpinnerDialog(this.activity, "splash", null);
            if (this.activity != null && !this.activity.isFinishing() && !this.isCancelled()) {
                splashDialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The steps run in a fixed order: shop member check, Facebook member sync, promote check, then
     * the config download, with the network rechecked before each step. The result is null when
     * cancelled and false when the network drops or a fetch fails. Otherwise it is true with
     * status set, except that a response missing Status or ConfigFileMD5 returns false with status
     * S.
     */
    @Override
    public Boolean doInBackground(Void... voids) {
        if (!isCancelled()) {
            if (AppUtils.isOnline(this.activity)) {
                //Init and Check Member
                SharedPreferences.Editor editor = prefs.edit();
                // Membership is rechecked only when the login flag, the email and the stored
                // password are all present, and only for the app id in the switch below; for any
                // other app id nothing changes here.
                if (prefs.getBoolean("HKShop_Member_login", false) && prefs.getString("email", null) != null && prefs.getString("memberloginPw", null) != null) {
                    switch (AppUtils.getAppIdFromContext(activity)) {
                        case "com.zenbetix.retailcompany.hkshopcom":
                            RequestParams params = new RequestParams();
                            params.put("email", prefs.getString("email", ""));
                            params.put("password", prefs.getString("memberloginPw", ""));
                            String memberProfileUrl = baseUrl + "?action=getMemberProfile&email=:email";
                            AppUtils.logWebAction("getHKMemberProfile", "getHKMemberProfile");
                            // SyncHttpClient blocks this background thread until the handler below
                            // has run, so the preference updates are finished before the Facebook
                            // step starts.
                            SyncHttpClient client = new SyncHttpClient();
                            client.post(memberProfileUrl, params, new AsyncHttpResponseHandler() {
                                @Override
                                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                                    try {
                                        SharedPreferences.Editor memberCheckEditor = prefs.edit();
                                        String responseStr = new String(response);
                                        AppUtils.logWebAction("memberProfile", responseStr);
                                        JSONObject memberProfileJson = new JSONObject(responseStr);
                                        // With member.status present, AVAILABLE sets the flag
                                        // true, UNAVAILABLE and EXPIRED set it false, and any
                                        // other value commits with no change. Without member or
                                        // its status, the stored shop login is cleared through
                                        // AppUtils.clearShopLogin, just as it is on a parse error.
                                        if (!memberProfileJson.isNull("member") && !memberProfileJson.getJSONObject("member").isNull("status")) {
                                            String memberStatus = memberProfileJson.getJSONObject("member").getString("status");
                                            switch (memberStatus) {
                                                case "AVAILABLE":
                                                    memberCheckEditor.putBoolean("HKShop_Member_login", true);
                                                    AppUtils.logWebAction("HKShop_Member_login", "true");
                                                    break;
                                                case "UNAVAILABLE":
                                                case "EXPIRED":
                                                    memberCheckEditor.putBoolean("HKShop_Member_login", false);
                                                    AppUtils.logWebAction("HKShop_Member_login", "false");
                                                    break;
                                            }
                                            memberCheckEditor.commit();
                                        } else {
                                            AppUtils.clearShopLogin(memberCheckEditor);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        AppUtils.clearShopLogin(prefs.edit());
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                                    // The handler runs on the background thread, so the toast is
                                    // posted to the UI thread. A failed request leaves the stored
                                    // login state as it was.
                                    activity.runOnUiThread(() -> Toast.makeText(activity, "Please check your network.[member01]", Toast.LENGTH_SHORT).show());
                                }
                            });
                            break;
                    }
                } else {
                    editor.putBoolean("HKShop_Member_login", false);
                }
                //Init and Check Facebook Login
                if (AppUtils.isOnline(this.activity)) {
                    // getIdentifier returns 0 when no string resource named facebook_app_id
                    // exists, so builds without one skip the whole Facebook step.
                    boolean hasApp = this.activity.getResources().getIdentifier("facebook_app_id", "string", this.activity.getPackageName()) != 0;
                    if (hasApp) {
                        FacebookSdk.sdkInitialize(this.activity);
                        // A 100 ms pause follows SDK initialization before the current token is
                        // read. If the thread is interrupted, its interrupt flag is restored and
                        // the task ends with false.
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            return false;
                        }

                        AccessToken accessToken = AccessToken.getCurrentAccessToken();
                        SharedPreferences fb_prefs = this.activity.getSharedPreferences(this.activity.getString(R.string.KEY), activity.MODE_PRIVATE);
                        // A null token stores the no-token tag. An expired token writes nothing,
                        // and the member lookup is skipped.
                        if (accessToken != null) {
                            if (!accessToken.isExpired()) {
                                AppUtils.logWebAction("accessToken", "***   " + accessToken.getUserId());
                                // Without a current profile, the no-profile tag is stored. With
                                // one, the have-profile tag is put only if the profile has an id,
                                // but the commit and the log run either way, and the member lookup
                                // follows.
                                if (Profile.getCurrentProfile() != null) {
                                    if (Profile.getCurrentProfile().getId() != null) {
                                        editor.putString("FB_Login", App.haveProfileTag);
                                    }
                                    editor.commit();
                                    AppUtils.logWebAction("FB_Login", App.haveProfileTag);

                                    String userId = accessToken.getUserId();
                                    String token = accessToken.getToken();
                                    if (userId != null && token != null) {
                                        AppUtils.logWebAction("getUserId", "" + userId);
                                        AppUtils.logWebAction("getToken", "***");
                                        String memberAPIUrl;
                                        // Both branches build the same URL, replacing each
                                        // placeholder in turn with the app id, "FB", the Facebook
                                        // user id and the access token.
                                        switch (AppUtils.getAppIdFromContext(this.activity)) {
                                            case "com.zenbetix.sports.reformabit":
                                                memberAPIUrl = baseUrl + "?action=getMemberProfile&appId=:app_id&loginType=:loginType&loginId=:loginId&accessToken=:accessToken";
                                                memberAPIUrl = memberAPIUrl.replace(":app_id", AppUtils.getAppIdFromContext(this.activity))
                                                        .replace(":loginType", "FB")
                                                        .replace(":loginId", userId)
                                                        .replace(":accessToken", token);
                                                break;
                                            default:
                                                memberAPIUrl = baseUrl + "?action=getMemberProfile&appId=:app_id&loginType=:loginType&loginId=:loginId&accessToken=:accessToken";
                                                memberAPIUrl = memberAPIUrl.replace(":app_id", AppUtils.getAppIdFromContext(this.activity))
                                                        .replace(":loginType", "FB")
                                                        .replace(":loginId", userId)
                                                        .replace(":accessToken", token);
                                                break;
                                        }
                                        // The token is masked before logging. The isEmpty guard
                                        // matters because replacing an empty target inserts the
                                        // mask around every character: "ab".replace("", "***")
                                        // gives "***a***b***".
                                        AppUtils.logWebAction("url", token.isEmpty() ? memberAPIUrl : memberAPIUrl.replace(token, "***"));
                                        try {
                                            JSONObject memberProfile = JsonFetcher.fetch(memberAPIUrl);
                                            // A missing status only logs. Status false marks the
                                            // Facebook member login false and stores the
                                            // no-profile tag, and status true splits on newMember.
                                            // A JSONException or IOException does the same as
                                            // status false and ends the task with false, which
                                            // makes onPostExecute show the "001" dialog.
                                            if (!memberProfile.isNull("status")) {
                                                AppUtils.logWebAction("!memberProfile.isNull(status)", "true");
                                                if (memberProfile.getBoolean("status")) {
                                                    AppUtils.logWebAction("status", "true");

                                                    // A new member is stored as not logged in. An
                                                    // existing member is stored as logged in, and any
                                                    // id, status and info fields present are copied into
                                                    // preferences.
                                                    if (!memberProfile.isNull("newMember") && memberProfile.getBoolean("newMember")) {
                                                        AppUtils.logWebAction("is NEW MEMBER", "true");
                                                        if (memberProfile.getBoolean("newMember")) {
                                                            editor = fb_prefs.edit();
                                                            editor.putBoolean("Fb_plus_Member_login", false);
                                                            editor.commit();
                                                        }
                                                    } else {
                                                        AppUtils.logWebAction("NOT NEW MEMBER", "true");
                                                        editor = fb_prefs.edit();
                                                        editor.putBoolean("Fb_plus_Member_login", true);
                                                        editor.commit();
                                                        if (!memberProfile.isNull("member")) {
                                                            AppUtils.logWebAction("Login Status", "GOT member");
                                                            // Each field is written only when present and
                                                            // non-null, with its own editor and commit, so a
                                                            // partial member object updates just those keys and
                                                            // leaves other keys from earlier runs in place.
                                                            JSONObject memberObj = memberProfile.getJSONObject("member");
                                                            if (!memberObj.isNull("id")) {
                                                                AppUtils.logWebAction("Login Status", "GOT ID");
                                                                AppUtils.logWebAction("member_id", memberObj.getString("id"));
                                                                editor = fb_prefs.edit();
                                                                editor.putString("Member_id", memberObj.getString("id"));
                                                                editor.commit();
                                                            }
                                                            if (!memberObj.isNull("status")) {
                                                                editor = fb_prefs.edit();
                                                                editor.putString("Member_status", memberObj.getString("status"));
                                                                editor.commit();
                                                                editor = fb_prefs.edit();
                                                                editor.putBoolean("Fb_plus_Member_login", true);
                                                                editor.commit();
                                                                // Info fields are copied only when member.status is
                                                                // present; the birthday is stored as three separate
                                                                // strings for year, month and day.
                                                                if (!memberObj.isNull("info")) {
                                                                    JSONObject infoObj = memberObj.getJSONObject("info");
                                                                    if (!infoObj.isNull("name")) {
                                                                        AppUtils.logWebAction("name", infoObj.getString("name"));
                                                                        editor = fb_prefs.edit();
                                                                        editor.putString("Member_Name", infoObj.getString("name"));
                                                                        editor.commit();
                                                                    }
                                                                    if (!infoObj.isNull("email")) {
                                                                        AppUtils.logWebAction("email", infoObj.getString("email"));
                                                                        editor = fb_prefs.edit();
                                                                        editor.putString("Member_Email", infoObj.getString("email"));
                                                                        editor.commit();
                                                                    }
                                                                    if (!infoObj.isNull("gender")) {
                                                                        AppUtils.logWebAction("gender", infoObj.getString("gender"));
                                                                        editor = fb_prefs.edit();
                                                                        editor.putString("Member_Gender", infoObj.getString("gender"));
                                                                        editor.commit();
                                                                    }
                                                                    if (!infoObj.isNull("height")) {
                                                                        AppUtils.logWebAction("height", infoObj.getString("height"));
                                                                        editor = fb_prefs.edit();
                                                                        editor.putString("Member_Height", infoObj.getString("height"));
                                                                        editor.commit();
                                                                    }
                                                                    if (!infoObj.isNull("weight")) {
                                                                        AppUtils.logWebAction("weight", infoObj.getString("weight"));
                                                                        editor = fb_prefs.edit();
                                                                        editor.putString("Member_Weight", infoObj.getString("weight"));
                                                                        editor.commit();
                                                                    }
                                                                    if (!infoObj.isNull("birthday_year")) {
                                                                        AppUtils.logWebAction("birthday", infoObj.getString("birthday_year"));
                                                                        editor = fb_prefs.edit();
                                                                        editor.putString("Member_birth_year", infoObj.getString("birthday_year"));
                                                                        editor.commit();
                                                                    }
                                                                    if (!infoObj.isNull("birthday_month")) {
                                                                        AppUtils.logWebAction("birthday", infoObj.getString("birthday_month"));
                                                                        editor = fb_prefs.edit();
                                                                        editor.putString("Member_birth_month", infoObj.getString("birthday_month"));
                                                                        editor.commit();
                                                                    }
                                                                    if (!infoObj.isNull("birthday_day")) {
                                                                        AppUtils.logWebAction("birthday", infoObj.getString("birthday_day"));
                                                                        editor = fb_prefs.edit();
                                                                        editor.putString("Member_birth_day", infoObj.getString("birthday_day"));
                                                                        editor.commit();
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    AppUtils.logWebAction("ERROR", "true");
                                                    editor = fb_prefs.edit();
                                                    editor.putBoolean("Fb_plus_Member_login", false);
                                                    editor.putString("FB_Login", App.noProfileTag);
                                                    editor.commit();
                                                }
                                            } else {
                                                AppUtils.logWebAction("!memberProfile.isNull(status)", "false");
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            editor = fb_prefs.edit();
                                            editor.putBoolean("Fb_plus_Member_login", false);
                                            editor.putString("FB_Login", App.noProfileTag);
                                            editor.commit();
                                            return false;
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            editor = fb_prefs.edit();
                                            editor.putBoolean("Fb_plus_Member_login", false);
                                            editor.putString("FB_Login", App.noProfileTag);
                                            editor.commit();
                                            return false;
                                        }
                                        AppUtils.logWebAction("getMemberProfile end", "getMemberProfile end");
                                    }
                                } else {
                                    editor.putString("FB_Login", App.noProfileTag);
                                    editor.commit();
                                    AppUtils.logWebAction("FB_Login", App.noProfileTag);
                                }
                            }
                        } else {
                            editor.putString("FB_Login", App.noTokenTag);
                            editor.commit();
                            AppUtils.logWebAction("FB_Login", App.noTokenTag);
                        }
                    }
                } else {
                    // A network loss between steps ends the task with false, and onPostExecute
                    // then shows the "001" dialog.
                    AppUtils.logWebAction("no network", "no network");
                    return false;
                }
                //Init and Check Promote Splash
                if (AppUtils.isOnline(this.activity)) {
                    // The app ids listed here skip the promote check and keep promote false. For
                    // all others, only normal mode (1, equal to modeNormal) asks the server, and
                    // any other mode clears promote and splashImage.
                    switch (AppUtils.getAppIdFromContext(this.activity)) {
                        case "com.zenbetix.demo.appbuilder":
                        case "com.zenbetix.appbuilder.manager":
                        case "com.appone.mobilebuilder.manager":
                        case "com.zenbetix.retailcompany.hkshopcom":
                            break;
                        default:
                            switch (currentMode) {
                                case 1: //Normal Mode
                                    RequestParams promoteSplashParams = new RequestParams();
                                    promoteSplashParams.put("appId", appId);
                                    String promoteSplashUrl = baseUrl + "?action=isPromoteApp";
                                    AppUtils.logWebAction("isPromoteApp", "isPromoteApp");
                                    SyncHttpClient promoteSplashClient = new SyncHttpClient();
                                    // Like the member request, this blocks until the handler runs,
                                    // so promote and splashImage are settled before
                                    // navigateToSplash can read them.
                                    promoteSplashClient.post(promoteSplashUrl, promoteSplashParams, new AsyncHttpResponseHandler() {
                                        @Override
                                        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                                            try {
                                                String responseStr = new String(response);
                                                AppUtils.logWebAction("isPromoteApp", responseStr);
                                                JSONObject isPromoteJson = new JSONObject(responseStr);
                                                // When status is missing or false, promote and
                                                // splashImage keep their current values. A missing
                                                // promote or splash field throws JSONException and
                                                // resets both; promote is reset even if it was
                                                // already set true just before.
                                                if (!isPromoteJson.isNull("status") && isPromoteJson.getBoolean("status") == true) {
                                                    promote = isPromoteJson.getBoolean("promote");
                                                    if (promote) {
                                                        splashImage = isPromoteJson.getString("splash");
                                                    } else {
                                                        splashImage = null;
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                promote = false;
                                                splashImage = null;
                                            }
                                        }

                                        @Override
                                        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                                            // A network or HTTP failure only disables the promoted
                                            // splash; it does not fail the task.
                                            promote = false;
                                            splashImage = null;
                                        }
                                    });
                                    break;
                                default:
                                    promote = false;
                                    splashImage = null;
                            }
                    }
                } else {
                    AppUtils.logWebAction("no network", "no network");
                    return false;
                }
                // The listed app ids always request version "0". Others send the version saved
                // after the last accepted config, which defaults to "0".
                switch (AppUtils.getAppIdFromContext(this.activity)) {
                    case "com.zenbetix.demo.appbuilder":
                    case "com.zenbetix.appbuilder.manager":
                    case "com.appone.mobilebuilder.manager":
                        appVersion = "0";
                        break;
                    default:
                        appVersion = prefs.getString("version", "0");
                }

                // Example: appId "abc" with stored version "7" in normal mode gives baseUrl +
                // "?action=getAppConfig&appId=abc&version=7". Admin mode (currentMode 0) adds
                // "&mode=admin", and demo and promote modes add "&mode=demo" and "&mode=promote".
                configUrl = baseUrl + "?action=getAppConfig&appId=:app_id&version=:version";
                configUrl = configUrl.replace(":app_id", appId)
                        .replace(":version", appVersion);
                if (currentMode == modeAdmin) {
                    configUrl += "&mode=admin";
                } else if (currentMode == modeDemo) {
                    configUrl += "&mode=demo";
                } else if (currentMode == modePromote) {
                    configUrl += "&mode=promote";
                }
                AppUtils.logWebAction("getAppConfig", configUrl);
                // Losing the network at this point gives status "001" with a true result, which
                // onPostExecute turns into the same "001" dialog that a false result produces.
                if (AppUtils.isOnline(this.activity)) {
                    try {
                        configJson = JsonFetcher.fetch(configUrl);
                        // Each field is read only when present and non-null, so a missing Status
                        // or ConfigFileMD5 leaves that field null and leads to the failure branch
                        // below. Because appVersion takes Version from the response, that value is
                        // the one saved as "version" on success.
                        if (configJson != null) {
                            if (!configJson.isNull("Version")) {
                                appVersion = configJson.getString("Version");
                            }
                            if (!configJson.isNull("Json")) {
                                configJsonText = configJson.getString("Json");
                            }
                            if (!configJson.isNull("ConfigFileMD5")) {
                                configMd5 = configJson.getString("ConfigFileMD5");
                            }
                            if (!configJson.isNull("Status")) {
                                status = configJson.getString("Status");
                            }
                        } else {
                            return false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return false;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return false;
                    }
                } else {
                    AppUtils.logWebAction("suspend", "suspend");
                    status = "001";
                    return true;
                }
                // Only P and A load a config; any other status becomes S. Both save the version
                // and load the config, but onPostExecute shows the P error dialog for P and
                // navigates only for A.
                if (status != null && configMd5 != null) {
                    switch (status) {
                        case "P":
                        case "A":
                            editor.putString("version", appVersion);
                            editor.commit();
                            // Without config text in the response, the cached APPCONFIGTXT file is
                            // used. A missing or corrupt cache, or a failure in the AppConfig
                            // constructor, is logged to analytics and turns the status into S.
                            if (configJsonText == null) {
                                AppUtils.logWebAction("FirstSplashActivity: ", "Read Local");
                                try {
                                    JSONObject configContent = readConfigFile(this.activity);
                                    splashConfig = new AppConfig(configContent, this.activity, currentMode);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Action", "Exception");
                                    bundle.putString("Content", e.getMessage());
                                    bundle.putBoolean("Status", false);
                                    analytics.logEvent("select_content", bundle);
                                    status = "S";
                                }
                            } else {
                                // The downloaded text is cached only when its hash equals
                                // ConfigFileMD5. On a mismatch the stored version is reset to "0",
                                // so the next request asks for version 0, and onPostExecute shows
                                // the MD5_ERR dialog.
                                if (AppUtils.md5Hex(configJsonText).equals(configMd5)) {
                                    AppUtils.logWebAction("FirstSplashActivity: ", "MD5 Match");
                                    AppUtils.logWebAction("FirstSplashActivity: ", "Read Online");
                                    try {
                                        JSONObject configContent = writeConfigFile(this.activity, configJsonText);
                                        splashConfig = new AppConfig(configContent, this.activity, currentMode);
                                        // When AppConfig reports apiChanged, apps outside the
                                        // listed ids end with status R, and onPostExecute then
                                        // recreates the activity. The new config is already
                                        // written to the cache by that point.
                                        if (splashConfig.apiChanged) {
                                            switch (AppUtils.getAppIdFromContext(this.activity)) {
                                                case "com.zenbetix.demo.appbuilder":
                                                case "com.zenbetix.appbuilder.manager":
                                                case "com.appone.mobilebuilder.manager":
                                                    break;
                                                default: //api has been changed and need to reload config file again
                                                    AppUtils.logWebAction("API Changed!", "Go back to FirstSplashActivity");
                                                    status = "R";
                                                    return true;
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("Action", "Exception");
                                        bundle.putString("Content", e.getMessage());
                                        bundle.putBoolean("Status", false);
                                        analytics.logEvent("select_content", bundle);
                                        status = "S";
                                    }
                                } else {
                                    AppUtils.logWebAction("FirstSplashActivity: ", "MD5 Not Match");
                                    status = "MD5_ERR";
                                    editor.putString("version", "0");
                                    editor.commit();
                                }
                            }
                            break;
                        default:
                            status = "S";
                            return true;
                    }
                } else {
                    status = "S";
                    return false;
                }

                return true;
            } else {
                AppUtils.logWebAction("no network", "no network");
                return false;
            }

        } else {
            AppUtils.logWebAction("cancelled", "cancelled");
            // When a task is cancelled, AsyncTask passes the result to onCancelled rather than
            // onPostExecute, and onPostExecute also ignores a null result.
            return null;
        }
    }

    /**
     * Runs on the UI thread. A false result, or a true one with no status, closes the dialog and
     * shows the "001" dialog. Otherwise every status except A closes the dialog first, while A
     * leaves it showing and calls navigateToSplash. Unknown statuses get the S dialog.
     */
    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (activity == null) {
            return;
        } else if (result == null) {
            return;
        }
        if (result == true && status != null) {
            switch (status) {
                case "P":
                    if (splashDialog != null && splashDialog.isShowing()) {
                        splashDialog.cancel();
                    }
                    AppUtils.showErrorDialog(this.activity, "P", self);
                    break;
                case "MD5_ERR":
                    if (splashDialog != null && splashDialog.isShowing()) {
                        splashDialog.cancel();
                    }
                    AppUtils.showErrorDialog(this.activity, "MD5_ERR", self);
                    break;
                case "S":
                    if (splashDialog != null && splashDialog.isShowing()) {
                        splashDialog.cancel();
                    }
                    AppUtils.showErrorDialog(this.activity, "S", self);
                    break;
                case "001":
                    if (splashDialog != null && splashDialog.isShowing()) {
                        splashDialog.cancel();
                    }
                    status = "001";
                    AppUtils.showErrorDialog(this.activity, "001", self);
                    break;
                case "A":
                    navigateToSplash();
                    break;
                case "R":
                    if (splashDialog != null && splashDialog.isShowing()) {
                        splashDialog.cancel();
                    }
                    // R restarts the activity instead of continuing toward MainActivity.
                    activity.recreate();
                    break;
                default:
                    if (splashDialog != null && splashDialog.isShowing()) {
                        splashDialog.cancel();
                    }
                    AppUtils.showErrorDialog(this.activity, "S", self);
                    break;
            }
        } else {
            if (splashDialog != null && splashDialog.isShowing()) {
                splashDialog.cancel();
            }
            AppUtils.showErrorDialog(this.activity, "001", self);
            AppUtils.logWebAction("appStatus", "IS NULL");
        }
    }

    /**
     * Closes any dialog still open, as it is after status A, then starts MainActivity, which also
     * finishes the splash activity.
     */
    @Override
    public void onComplete() {
        if (splashDialog != null && splashDialog.isShowing()) {
            splashDialog.cancel();
        }
        launchMainActivity(this.activity, this.splashConfig);
    }

    @Override
    public void onResult(Callback caller, String splash, String promoteSplash) {

    }

    /**
     * Chooses the config splash and the promoted splash to pass to callback.onResult. With promote
     * true both are passed, and nothing is called if no config was loaded. Otherwise the listed
     * app id gets the fixed "APP_SPLASH", demo mode gets two nulls, and any other case gets the
     * config's splash with no promoted image.
     */
    @Override
    public void navigateToSplash() {
        AppUtils.logWebAction("change splash screen", "checking");
        if (this.activity != null || this.callback != null || this.self != null || this.splashConfig != null || this.splashImage != null) {
            if (this.promote) {
                if (this.splashConfig != null) {
                    this.callback.onResult(self, this.splashConfig.getSplash(), splashImage);
                }
            } else {
                switch (AppUtils.getAppIdFromContext(this.activity)) {
                    case "com.zenbetix.retailcompany.hkshopcom":
                        this.callback.onResult(self, "APP_SPLASH", null);
                        break;
                    default:
                        if (currentMode == modeDemo) {
                            this.callback.onResult(self, null, null);
                        } else {
                            this.callback.onResult(self, this.splashConfig.getSplash(), null);
                        }
                        break;
                }
            }
        }
    }

}
