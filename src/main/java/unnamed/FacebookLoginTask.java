/*
 * Runs a Facebook login in the background and records the outcome in the app's private shared
 * preferences. doInBackground first sends a Graph API "me" request for id, name and email. Its
 * callback logs those values, keeps name and email in fields and writes an FB_Login tag. It then
 * initializes the Facebook SDK and reads the current access token. With a live token and profile,
 * it fetches the member profile from the app's API and copies its fields into Member_* keys, while
 * onPostExecute reads the Fb_plus_Member_login flag to open registration or restart the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.zenbetix.como.library.App;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the Facebook user with the given token, then loads the member profile
 * for the current Facebook login and stores it in the shared preferences.
 */
public class FacebookLoginTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * Used as the context for preferences, resources and SDK calls, and cast to NavigationHost in
     * the constructor.
     */
    public Activity activity;
    /**
     * Created in onPreExecute and cancelled in onPostExecute, so it is null until the task has
     * started.
     */
    public LoadingDialog progressDialog;
    public AccessToken accessToken;
    public NavigationHost listener;
    /**
     * Handed to the registration fragment when no member login is recorded.
     */
    public AppConfig theme;
    /**
     * Filled by the Graph callback only when the response holds a name; stays null otherwise.
     */
    public String userName;
    /**
     * Filled by the Graph callback only when the response holds an email; the new-member path
     * copies it into Member_Email only when non-null.
     */
    public String email;
    /**
     * Result of doInBackground. It is reset to true at the start and cleared when offline, when
     * the app has no facebook_app_id resource, when the pause is interrupted or when the Graph
     * callback hits a JSONException. Failures of the member-profile fetch do not clear it; they
     * show up as Fb_plus_Member_login false instead.
     */
    public boolean succeeded;

    /**
     * The activity must implement NavigationHost, otherwise this cast throws ClassCastException.
     */
    public FacebookLoginTask(Activity activity, AccessToken accessToken, AppConfig theme) {
        this.activity = activity;
        this.accessToken = accessToken;
        listener = (NavigationHost) activity;
        this.theme = theme;
    }

    @Override
    public Boolean doInBackground(Void... params) {
        succeeded = true;
        // Offline, nothing is requested or stored and the task returns false.
        if (AppUtils.isOnline(activity)) {
            GraphRequest request = GraphRequest.newMeRequest(accessToken,
                    new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject user, GraphResponse response) {

                            // A null user writes noProfileTag to FB_Login in the else branch;
                            // otherwise the profile tag and the user fields are handled.
                            if (user != null) {
                                SharedPreferences preferences = activity.getSharedPreferences(activity.getString(StringIds.KEY),Activity.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                try {
                                    Profile profile = Profile.getCurrentProfile();
                                    // haveProfileTag is written only when the SDK already has a
                                    // current Profile; without one FB_Login keeps its earlier
                                    // value.
                                    if (profile != null) {
                                        // Store the facebook prfile id.
                                        AppUtils.logWebAction("Profile_id", profile.getId());
                                        preferences = activity.getSharedPreferences(activity.getString(StringIds.KEY),
                                                Activity.MODE_PRIVATE);

                                        editor.putString("FB_Login", App.haveProfileTag);
                                        editor.commit();
                                    }
                                    // isNull is true for an absent key as well as for a JSON null,
                                    // so each field is read only when it holds a value.
                                    if (user.isNull("id") == false) {
                                        AppUtils.logWebAction("GraphAPI Id", user.getString("id"));
                                    }
                                    if (user.isNull("email") == false) {
                                        email = user.getString("email");
                                        if (email != null) {
                                            AppUtils.logWebAction("FB_EMAIL", email);
                                        }
                                    }
                                    if (user.isNull("name") == false) {
                                        userName = user.getString("name");
                                        if (userName != null) {
                                            AppUtils.logWebAction("FB_NAME", userName);
                                        }
                                    }
                                } catch (JSONException e) {
                                    // A malformed field marks the whole task failed; values
                                    // already logged or committed stay as they are.
                                    e.printStackTrace();
                                    succeeded = false;
                                }
                            } else {
                                SharedPreferences preferences = activity.getSharedPreferences(activity.getString(StringIds.KEY),Activity.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("FB_Login", App.noProfileTag);
                                editor.commit();
                            }
                        }
                    });

            // Limits the Graph response to the three fields the callback reads.
            Bundle requestParams = new Bundle();
            requestParams.putString("fields", "id,name,email");
            request.setParameters(requestParams);
            // The callback fills userName and email, which the new-member path further down reads;
            // if they were not filled they are null there and skipped.
            request.execute();

            // getIdentifier returns 0 when no facebook_app_id string resource exists; the SDK is
            // then not initialized and the task fails.
            int id = activity.getResources().getIdentifier("facebook_app_id", "string",
                    activity.getPackageName());
            if (id != 0) {
                FacebookSdk.sdkInitialize(activity);
                try {
                    // Pauses 100 ms before reading the current token. An interrupt marks the task
                    // failed and restores the thread's interrupt flag, but the token is still read
                    // afterwards.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    succeeded = false;
                    Thread.currentThread().interrupt();
                }
                AccessToken token = AccessToken.getCurrentAccessToken();
                SharedPreferences preferences = activity.getSharedPreferences(activity.getString(StringIds.KEY),Activity.MODE_PRIVATE);
                // A null token stores noTokenTag. An expired token stores nothing, leaving
                // FB_Login and Fb_plus_Member_login as they were.
                if(token != null){
                    if(token.isExpired() == false){

                        AppUtils.logWebAction("accessToken", token.getUserId());

                        Profile session = Profile.getCurrentProfile();

                        // Without a current session, FB_Login is stored as failed. With one,
                        // haveProfileTag is only logged here and is not written.
                        if (session != null) {
                            SharedPreferences.Editor editor = preferences.edit();
                            AppUtils.logWebAction("FB_Login", App.haveProfileTag);

                            // The member request is sent only when both the user id and the token
                            // string are present; otherwise no member keys change.
                            String userId = token.getUserId();
                            String tokenText = token.getToken();
                            if(userId != null && tokenText != null){

                                AppUtils.logWebAction("getUserId", "" + userId);

                                String baseUrl;

                                String defApp = AppUtils.getAppIdFromContext(activity);
                                // Both branches pick App.apiUrl, so the base URL is the same for
                                // every app id.
                                switch (defApp){
                                    case "com.zenbetix.sports.reformabit":
                                        baseUrl = App.apiUrl;
                                        break;
                                    default:
                                        baseUrl = App.apiUrl;
                                        break;
                                }

                                // Placeholders are replaced by plain string substitution, so for
                                // user id 42 and token abc the query ends with
                                // loginType=FB&loginId=42&accessToken=abc.
                                String url = baseUrl +
                                        "?action=getMemberProfile&appId=:app_id&loginType=:loginType&loginId=:loginId&accessToken=:accessToken";

                                String appId = AppUtils.getAppIdFromContext(activity);
                                /*
                                 * Replace the parameter placeholders with
                                 * actual data.
                                 */
                                url = url.replace(":app_id",appId);
                                url = url.replace(":loginType", "FB");
                                url = url.replace(":loginId", userId);
                                url = url.replace(":accessToken", tokenText);
                                editor = preferences.edit();

                                // The response decides Fb_plus_Member_login. An absent status
                                // leaves it as it was. Status false, a failed fetch or a new
                                // member sets it false. An existing member with a status sets it
                                // true.
                                JSONObject memberProfile = null;
                                try {
                                    memberProfile = JsonFetcher.fetch(url);
                                    if (memberProfile.isNull("status") == false) {
                                        AppUtils.logWebAction("!memberProfile.isNull(status)", "true");

                                        // getBoolean also accepts the strings true and false; any
                                        // other value throws JSONException and lands in the catch
                                        // below.
                                        if (memberProfile.getBoolean("status")) {
                                            AppUtils.logWebAction("status", "true");

                                            // An absent, null or false newMember means an existing
                                            // member. Only an explicit newMember of true takes the
                                            // registration path.
                                            if(memberProfile.isNull("newMember") || !memberProfile.getBoolean("newMember")){
                                                AppUtils.logWebAction("NOT NEW MEMBER", "true");

                                                // Without a member object nothing is stored and the
                                                // flag keeps its earlier value.
                                                if(memberProfile.isNull("member") == false){
                                                    AppUtils.logWebAction("Login Status", "GOT member" );

                                                    JSONObject member = memberProfile.getJSONObject("member");


                                                    // Member_id is stored whenever an id is present,
                                                    // even when the member has no status.
                                                    if (member.isNull("id") == false) {
                                                        AppUtils.logWebAction("Login Status", "GOT ID" );
                                                        AppUtils.logWebAction("member_id", member.getString("id"));
                                                        editor.putString("Member_id", member.getString("id"));
                                                        editor.commit();
                                                    }

                                                    // Only a member with a status counts as logged in.
                                                    // The flag is set true here, and the info fields are
                                                    // copied only inside this block.
                                                    if (member.isNull("status") == false) {
                                                        editor.putString("Member_status", member.getString("status"));
                                                        editor.commit();
                                                        editor.putBoolean("Fb_plus_Member_login",true);
                                                        editor.commit();
                                                        // Each info field is copied as a string under its
                                                        // own Member_ key only when present, and absent
                                                        // fields keep any value stored earlier. The three
                                                        // birthday parts go to separate year, month and day
                                                        // keys.
                                                        if(member.isNull("info") == false){
                                                            JSONObject info = member.getJSONObject("info");
                                                            if(info.isNull("name") == false){
                                                                AppUtils.logWebAction("name", info.getString("name") );
                                                                editor = preferences.edit();
                                                                editor.putString("Member_Name", info.getString("name"));
                                                                editor.commit();
                                                            }
                                                            if(info.isNull("email") == false){
                                                                AppUtils.logWebAction("email", info.getString("email") );
                                                                editor = preferences.edit();
                                                                editor.putString("Member_Email", info.getString("email"));
                                                                editor.commit();
                                                            }
                                                            if(info.isNull("gender") == false){
                                                                AppUtils.logWebAction("gender", info.getString("gender") );
                                                                editor = preferences.edit();
                                                                editor.putString("Member_Gender", info.getString("gender"));
                                                                editor.commit();
                                                            }
                                                            if(info.isNull("height") == false){
                                                                AppUtils.logWebAction("height", info.getString("height") );
                                                                editor = preferences.edit();
                                                                editor.putString("Member_Height", info.getString("height"));
                                                                editor.commit();
                                                            }
                                                            if(info.isNull("weight") == false){
                                                                AppUtils.logWebAction("weight", info.getString("weight") );
                                                                editor = preferences.edit();
                                                                editor.putString("Member_Weight", info.getString("weight"));
                                                                editor.commit();
                                                            }
                                                            if(info.isNull("birthday_year") == false){
                                                                AppUtils.logWebAction("birthday", info.getString("birthday_year") );
                                                                editor = preferences.edit();
                                                                editor.putString("Member_birth_year", info.getString("birthday_year"));
                                                                editor.commit();
                                                            }
                                                            if(info.isNull("birthday_month") == false){
                                                                AppUtils.logWebAction("birthday", info.getString("birthday_month") );
                                                                editor = preferences.edit();
                                                                editor.putString("Member_birth_month", info.getString("birthday_month"));
                                                                editor.commit();
                                                            }
                                                            if(info.isNull("birthday_day") == false){
                                                                AppUtils.logWebAction("birthday", info.getString("birthday_day") );
                                                                editor = preferences.edit();
                                                                editor.putString("Member_birth_day", info.getString("birthday_day"));
                                                                editor.commit();
                                                            }
                                                        }
                                                    }
                                                }
                                            }else{
                                                AppUtils.logWebAction("is NEW MEMBER", "true");
                                                // This branch is reached only when newMember is
                                                // true. The flag is cleared, which sends
                                                // onPostExecute to registration, and the Graph name
                                                // and email are stored as the member fields.
                                                if(memberProfile.getBoolean("newMember")){
                                                    editor = preferences.edit();
                                                    editor.putBoolean("Fb_plus_Member_login",false);
                                                    editor.commit();

                                                    preferences = activity.getSharedPreferences(activity.getString(StringIds.KEY),Activity.MODE_PRIVATE);
                                                    // A null email or userName is skipped rather than
                                                    // stored, so earlier Member_Email and Member_Name
                                                    // values remain.
                                                    if (email != null) {

                                                        editor = preferences.edit();
                                                        editor.putString("Member_Email",email);
                                                        editor.commit();
                                                    }
                                                    if (userName != null) {
                                                        editor = preferences.edit();
                                                        editor.putString("Member_Name",userName);
                                                        editor.commit();
                                                    }
                                                }
                                            }


                                        } else {
                                            // Status false from the server clears the member flag
                                            // without touching any other key.
                                            AppUtils.logWebAction("ERROR", "true");

                                            editor = preferences.edit();
                                            editor.putBoolean("Fb_plus_Member_login",false);
                                            editor.commit();
                                        }
                                    } else {

                                        // With no status the flag keeps whatever value it had
                                        // before this run.
                                        AppUtils.logWebAction("!memberProfile.isNull(status)", "false");

                                    }
                                } catch (IOException | JSONException e) {
                                    // A network or parse failure clears the flag; keys committed
                                    // before the failure stay written.
                                    e.printStackTrace();

                                    editor = preferences.edit();
                                    editor.putBoolean("Fb_plus_Member_login",false);
                                    editor.commit();

                                }
                                AppUtils.logWebAction("getMemberProfile end", "getMemberProfile end");
                            }

                        }else{
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("FB_Login", App.noProfileTag);
                            editor.commit();

                            AppUtils.logWebAction("FB_Login", App.noProfileTag);
                        }
                    }
                }else{

                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("FB_Login", App.noTokenTag);
                    editor.commit();
                    AppUtils.logWebAction("FB_Login", App.noTokenTag);
                }
            } else {
                succeeded = false;
            }
        } else {
            succeeded = false;
        }
        return succeeded;
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // The dialog is cancelled whatever the result, as long as an activity is held.
        if (activity != null) {
            progressDialog.cancel();
            // A false or null result leaves the current screen in place once the dialog closes.
            if (result != null && result) {
                SharedPreferences preferences = activity.getSharedPreferences(activity.getString(StringIds.KEY),Activity.MODE_PRIVATE);
                // Connectivity is checked again here; offline, nothing follows the dialog.
                if (AppUtils.isOnline(activity)) {

                    // A flag that is false or was never written opens the registration fragment;
                    // true restarts the activity.
                    Boolean plusMemberLogin = preferences.getBoolean("Fb_plus_Member_login", false);
                    if(plusMemberLogin == false){
                        RegisterFragment fragment = new RegisterFragment();
                        fragment.setAppConfig(theme);
                        fragment.setTitle("_\u6ce8\u518a\u65b0\u7528\u6236");
                        if (listener != null) {
                            listener
                                    .showFragment(true, fragment, 0);
                        }
                    }else{
                        AppUtils.restartActivity(activity);
                    }
                }
            }
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // The dialog is shown before the background work starts and is made non-cancellable, so it
        // stays until onPostExecute cancels it.
        progressDialog = new LoadingDialog(activity, LoadingDialog.PROGRESS_TYPE);
        progressDialog.setContentText("Loading");
        String defApp = AppUtils.getAppIdFromContext(activity);
        // Only this app id gets a custom bar color; every other app keeps the dialog's default.
        switch (defApp){
            case "com.zenbetix.sports.reformabit":
                progressDialog.getProgressHelper().setBarColor(ContextCompat.getColor(activity, ColorResources.text_reformabit));
                break;
        }
        progressDialog.show();
        progressDialog.setCancelable(false);

    }
}
