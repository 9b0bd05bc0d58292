package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dralevan.FirstStage.ManagerActivity;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * Console login: sends the account's login and password with this device's id, keeps the login (not
 * the password) for the next start and opens the account's app list; a refused login stays on the
 * form with the answer's message.
 */
public class LoginTask extends AsyncTask<Void, Void, JSONObject> {
    private final Activity activity;
    private final String login, password, apiUrl;

    public LoginTask(Activity activity, String login, String password, String apiUrl) {
        this.activity = activity;
        this.login = login;
        this.password = password;
        this.apiUrl = apiUrl;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        try {
            return JsonFetcher.fetch(apiUrl + "?action=managerLogin&login=" + URLEncoder.encode(login, "UTF-8")
                    + "&password=" + URLEncoder.encode(password, "UTF-8") + "&uuid=" + AppUtils.getAndroidId(activity));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        try {
            if (!result.getBoolean("status")) {
                Toast.makeText(activity, result.getString("message"), Toast.LENGTH_LONG).show();
                return;
            }
            activity.getSharedPreferences(activity.getString(R.string.KEY), Context.MODE_PRIVATE).edit()
                    .putString("loginEdit", login).remove("passwordEdit").apply();
            Intent intent = new Intent(activity, ManagerActivity.class);
            intent.putExtra("DemoListObject", new DemoList(result));
            intent.putExtra("apiUrl", apiUrl);
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, "Please check your network.", Toast.LENGTH_LONG).show();
        }
    }
}
