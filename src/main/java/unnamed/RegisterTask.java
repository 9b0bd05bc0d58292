/*
 * Runs a member registration request off the main thread. doInBackground builds the query from the
 * current Facebook token and profile plus the form values kept in shared preferences, fetches JSON
 * through JsonFetcher, and writes the returned member back into those preferences. onPostExecute
 * then restarts the activity only when that succeeded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.zenbetix.como.library.App;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers the signed-in Facebook user as a member (action registerMember) with the name, email,
 * height and weight the registration form stored. On success it stores the member as
 * FacebookLoginTask does for a known member and restarts the activity, now logged in.
 */
public class RegisterTask extends AsyncTask<Void, Void, Boolean> {
    public Activity activity;
    /**
     * Opened once in the constructor from the file named by the KEY string, then read for the form
     * values and written with the result.
     */
    public SharedPreferences preferences;

    public RegisterTask(Activity activity) {
        this.activity = activity;
        preferences = activity.getSharedPreferences(activity.getString(StringIds.KEY), Context.MODE_PRIVATE);
    }

    @Override
    public Boolean doInBackground(Void... params) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        Profile session = Profile.getCurrentProfile();
        // Without both a token and a profile no request is made, and the result false leaves the
        // activity as it is.
        if (token == null || session == null) return false;
        // A stored name wins; an empty or unset one (default "") falls back to the Facebook
        // profile name.
        String name = preferences.getString("Member_Name", "");
        // The Uri builder encodes each value; email, height and weight go out as empty strings
        // when the form stored none.
        String url = Uri.parse(App.apiUrl).buildUpon()
                .appendQueryParameter("action", "registerMember")
                .appendQueryParameter("appId", AppUtils.getAppIdFromContext(activity))
                .appendQueryParameter("loginType", "FB")
                .appendQueryParameter("loginId", token.getUserId())
                .appendQueryParameter("accessToken", token.getToken())
                .appendQueryParameter("name", name.isEmpty() ? session.getName() : name)
                .appendQueryParameter("email", preferences.getString("Member_Email", ""))
                .appendQueryParameter("height", preferences.getString("Member_Height", ""))
                .appendQueryParameter("weight", preferences.getString("Member_Weight", ""))
                .build().toString();
        try {
            JSONObject answer = JsonFetcher.fetch(url);
            // optBoolean gives false when "status" is missing or not a boolean, so such a reply
            // counts as failure and nothing is stored.
            if (!answer.optBoolean("status")) return false;
            JSONObject member = answer.getJSONObject("member");
            // Every getString runs before commit, so a missing field throws before anything is
            // written; commit blocks, which is acceptable on this background thread and ensures
            // the restarted activity sees the login flag.
            preferences.edit()
                    .putString("Member_id", member.getString("id"))
                    .putString("Member_status", member.getString("status"))
                    .putString("Member_Name", member.getJSONObject("info").getString("name"))
                    .putBoolean("Fb_plus_Member_login", true)
                    .commit();
            return true;
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onPostExecute(Boolean result) {
        // A failed registration shows nothing and stays on the current screen.
        if (result) AppUtils.restartActivity(activity);
    }
}
