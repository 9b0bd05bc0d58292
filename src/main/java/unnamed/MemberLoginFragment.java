/*
 * Builds the shop login screen in onActivityCreated, which runs after onCreate has opened prefs
 * and onCreateView has inflated view. HKShop_Member_login decides the button's role when the
 * screen is built: logout clears the stored login and restarts the activity, while login checks
 * the fields and starts MemberLoginTask. That task shows a progress dialog and posts on its worker
 * thread. Its onPostExecute then either stores the member's fields and restarts, or turns the same
 * dialog into an error alert.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.zenbetix.como.library.App;

import info.hoang8f.widget.FButton;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shop member's login page: email and password are posted to getMemberProfile. An AVAILABLE
 * member's details are stored with HKShop_Member_login=true and the activity restarts so the member
 * tabs show; an UNAVAILABLE or EXPIRED member and a refused password get a message. A logged-in
 * member gets a logout button instead. "Forgot password" opens ForgotPasswordFragment.
 */
public class MemberLoginFragment extends ToolbarFragment {

    public View view;
    public SharedPreferences prefs;
    public EditText emailEdit;
    public EditText passwordEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.hkshop_login, container, false);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // prefs is opened here, before onActivityCreated and the task's callbacks read it.
        prefs = getActivity().getSharedPreferences(getActivity().getString(StringIds.KEY), Context.MODE_PRIVATE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When appConfig is null the toolbar keeps its default look; the rest of the screen is
        // still built.
        if (App.appConfig != null) {
            applyThemeToToolbar(view, App.appConfig, title);
        }
        final String lang = AppUtils.getLanguage(prefs);
        // The click listener keeps this value, so the button keeps its login or logout role until
        // a restart rebuilds the screen.
        final boolean loggedIn = prefs.getBoolean("HKShop_Member_login", false);
        ((TextView) view.findViewById(R.id.title)).setText(loggedIn ? prefs.getString("username", "") : App.translations.translate(lang, "@shop_login_title"));
        emailEdit = (EditText) view.findViewById(R.id.loginEdit);
        emailEdit.setHint(App.translations.translate(lang, "@shop_login_email"));
        passwordEdit = (EditText) view.findViewById(R.id.passwordEdit);
        passwordEdit.setHint(App.translations.translate(lang, "@shop_login_password"));
        TextView forgotPassword = (TextView) view.findViewById(R.id.forgot_password);
        forgotPassword.setText(App.translations.translate(lang, "@shop_login_forgot_pw_title"));
        FButton loginButton = (FButton) view.findViewById(R.id.login_button);
        loginButton.setText(App.translations.translate(lang, loggedIn ? "@shop_logout" : "@shop_login_submit"));
        loginButton.setButtonColor(ContextCompat.getColor(getActivity(), ColorIds.shop_blue));
        loginButton.setTextColor(ContextCompat.getColor(getActivity(), ColorIds.white));
        // A logged-in member sees only the username title and the logout button.
        if (loggedIn) {
            emailEdit.setVisibility(View.GONE);
            passwordEdit.setVisibility(View.GONE);
            forgotPassword.setVisibility(View.GONE);
        }

        loginButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (loggedIn) {
                    // The editor is handed to clearShopLogin, and the restart then rebuilds the
                    // screens from the cleared preferences.
                    AppUtils.clearShopLogin(prefs.edit());
                    AppUtils.restartActivity(getActivity());
                } else if (TextUtils.isEmpty(emailEdit.getText().toString()) || TextUtils.isEmpty(passwordEdit.getText().toString())) {
                    // An empty email or password only shows the translated warning; no request is
                    // sent.
                    Toast.makeText(getActivity(), App.translations.translate(lang, "@shop_input_warn"), Toast.LENGTH_SHORT).show();
                } else {
                    // A new task is made on each click because an AsyncTask instance can run only
                    // once.
                    new MemberLoginTask(emailEdit.getText().toString(), passwordEdit.getText().toString()).execute();
                }
            }
        });

        forgotPassword.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                ((NavigationHost) getActivity()).showFragment(true, new ForgotPasswordFragment(), 0);
            }
        });
    }

    /** Posts getMemberProfile with the email and password; the answer is read when post returns. */
    public class MemberLoginTask extends AsyncTask<Void, Void, JSONObject> {
        public String email;
        public String password;
        /**
         * Filled by the response handler during post and returned by doInBackground; it stays null
         * on failure.
         */
        public JSONObject result;
        public LoadingDialog loadingDialog;

        public MemberLoginTask(String email, String password) {
            this.email = email;
            this.password = password;
        }

        @Override
        public void onPreExecute() {
            // Type 5 is the progress dialog. setCancelable(false) keeps back from dismissing it
            // while the request runs.
            loadingDialog = new LoadingDialog(getActivity(), 5);
            loadingDialog.setTitleText("Loading");
            loadingDialog.getProgressHelper().setBarColor(ContextCompat.getColor(getActivity(), ColorIds.shop_blue));
            loadingDialog.show();
            loadingDialog.setCancelable(false);
        }

        @Override
        public JSONObject doInBackground(Void... voids) {
            RequestParams params = new RequestParams();
            params.put("email", email);
            params.put("password", password);
            // SyncHttpClient's post returns only after the handler has run on this thread, which
            // is why result is already set on the return line below.
            new SyncHttpClient().post(App.apiUrl + "?action=getMemberProfile", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int status, Header[] headers, byte[] response) {
                    try {
                        // The raw body is logged before parsing; a body that is not a JSON object
                        // leaves result null, which is reported as a network problem.
                        AppUtils.logWebAction("memberProfile", new String(response));
                        result = new JSONObject(new String(response));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // A failed request leaves result null, and onPostExecute shows the network message
                // tagged [member01].
                @Override
                public void onFailure(int status, Header[] headers, byte[] response, Throwable error) {
                }
            });
            return result;
        }

        @Override
        public void onPostExecute(JSONObject result) {
            // If the fragment has left its activity while the request ran, nothing is updated.
            if (getActivity() == null) {
                return;
            }
            String lang = AppUtils.getLanguage(prefs);
            JSONObject member = result == null ? null : result.optJSONObject("member");
            String message;
            // A null result or a missing member object maps to "" and lands in default; status
            // strings are matched exactly, case included.
            switch (member == null ? "" : member.optString("status")) {
                case "AVAILABLE":
                    // The dialog is closed before the restart so that it does not outlive the
                    // rebuilt screen.
                    loadingDialog.cancel();
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("HKShop_Member_login", true);
                    editor.putString("email", email);
                    editor.putString("memberloginPw", password);
                    editor.putString("memberID", member.optString("id"));
                    // Keys absent from the member object are stored as empty strings, because
                    // optString returns "" for them.
                    for (String key : new String[] {"vendorID", "username", "branch", "currency", "vendorNameZH", "vendorNameEN"}) {
                        editor.putString(key, member.optString(key));
                    }
                    // commit writes synchronously and returns only afterwards, so the login state
                    // is saved before restartActivity rebuilds the screens.
                    editor.commit();
                    AppUtils.restartActivity(getActivity());
                    return;
                case "UNAVAILABLE":
                    message = App.translations.translate(lang, "@shop_login_unavailable");
                    break;
                case "EXPIRED":
                    message = App.translations.translate(lang, "@shop_login_expired");
                    break;
                default:
                    // A null result means no usable answer arrived. A parsed answer whose member
                    // status is none of the three cases, such as a refused password, gets
                    // shop_login_fail.
                    message = result == null ? "Please check your network.[member01]" : App.translations.translate(lang, "@shop_login_fail");
                    break;
            }
            // Reuses the progress dialog: changeAlertType(1) turns it into an error alert with an
            // OK button.
            loadingDialog.setTitleText("Fail");
            loadingDialog.setContentText(message);
            loadingDialog.setConfirmText("OK");
            loadingDialog.changeAlertType(1);
        }
    }
}
