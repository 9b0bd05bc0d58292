/*
 * Sends edited member details in a background task. The constructor captures the form values,
 * doInBackground builds a saveMemberInfo query with the current Facebook token and fetches JSON,
 * and onPostExecute passes the outcome to the callback on the main thread.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;

import com.facebook.AccessToken;
import com.zenbetix.como.library.App;

import java.io.IOException;

import org.json.JSONException;

/**
 * Saves the signed-in member's account info on the server (action saveMemberInfo, the member found by
 * the Facebook login id and token, as getMemberProfile finds it) and tells the callback whether the
 * server took it.
 */
public class SaveAccountInfoTask extends AsyncTask<Void, Void, Boolean> {
    public Activity activity;
    public BooleanCallback callback;
    public String name, gender, height, weight, email;
    /**
     * Sent as plain decimal strings without padding, e.g. year 1990, month 5, day 7 gives
     * birthday_year=1990, birthday_month=5, birthday_day=7.
     */
    public int year, month, day;

    public SaveAccountInfoTask(Activity activity, BooleanCallback callback, String name, String gender, int year, int month, int day,
                               String height, String weight, String email) {
        this.activity = activity;
        this.callback = callback;
        this.name = name;
        this.gender = gender;
        this.year = year;
        this.month = month;
        this.day = day;
        this.height = height;
        this.weight = weight;
        this.email = email;
    }

    @Override
    public Boolean doInBackground(Void... params) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        // With no token no request is sent; the callback still hears false.
        if (token == null) return false;
        String url = Uri.parse(App.apiUrl).buildUpon()
                .appendQueryParameter("action", "saveMemberInfo")
                .appendQueryParameter("appId", AppUtils.getAppIdFromContext(activity))
                .appendQueryParameter("loginType", "FB")
                .appendQueryParameter("loginId", token.getUserId())
                .appendQueryParameter("accessToken", token.getToken())
                .appendQueryParameter("name", name)
                .appendQueryParameter("gender", gender)
                .appendQueryParameter("birthday_year", String.valueOf(year))
                .appendQueryParameter("birthday_month", String.valueOf(month))
                .appendQueryParameter("birthday_day", String.valueOf(day))
                .appendQueryParameter("height", height)
                .appendQueryParameter("weight", weight)
                .appendQueryParameter("email", email)
                .build().toString();
        try {
            // A reply without a boolean "status" counts as false.
            return JsonFetcher.fetch(url).optBoolean("status");
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onPostExecute(Boolean result) {
        // Runs for every outcome, including the missing-token case, so callback must not be null.
        callback.onResult(result);
    }
}
