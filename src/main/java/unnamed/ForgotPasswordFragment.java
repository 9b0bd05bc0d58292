/*
 * Password reset screen. onCreate loads the preferences and window mode, onCreateView inflates the
 * layout, and onActivityCreated fills in translated texts and wires the submit and cancel buttons.
 * A submit with a non-empty, valid email starts ResetPasswordTask. The task shows a progress
 * dialog and posts the email and language to the memberResetPassword API action. It then turns
 * that same dialog into a success or error message, based on the JSON answer. The static accessors
 * let the anonymous listeners and the inner task reach the fragment's preferences and email field.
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
import android.view.WindowManager;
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

public class ForgotPasswordFragment extends ToolbarFragment {

    /**
     * Root view kept from onCreateView so onActivityCreated can look up its children.
     */
    public View view;
    /**
     * Set in onCreate, which runs before onActivityCreated; every translation lookup here reads
     * the language from it.
     */
    public SharedPreferences prefs;
    /**
     * Email input, read again on each submit click through getEmailEdit.
     */
    public EditText emailEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(LayoutIds.hkshop_login_forgotpw, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // When the fragment is restored from saved state, the screen is left at once by a back
        // press; the layout is filled and wired only on a fresh start.
        if (savedInstanceState != null) {
            getActivity().onBackPressed();
        } else {
            // Toolbar theming is skipped when no app config is loaded.
            if (App.appConfig != null) {
                applyThemeToToolbar(view, App.appConfig, this.title);
            }

            TextView title = (TextView) view.findViewById(ViewIds.title);
            TextView body = (TextView) view.findViewById(ViewIds.body);
            TextView login = (TextView) view.findViewById(ViewIds.login);
            emailEdit = (EditText) view.findViewById(ViewIds.loginEdit);

            // Each text is looked up in App.translations with the language stored in prefs, so it
            // follows the language setting at the time the screen is built.
            title.setText(App.translations.translate(AppUtils.getLanguage(prefs), "@shop_login_forgot_pw_title"));

            body.setText(App.translations.translate(AppUtils.getLanguage(prefs), "@shop_login_forgot_pw_body"));

            login.setText(App.translations.translate(AppUtils.getLanguage(prefs), "@shop_login_forgot_pw_email"));

            FButton submitButton = (FButton) view.findViewById(ViewIds.submit_button);
            submitButton.setText(App.translations.translate(AppUtils.getLanguage(prefs), "@shop_login_forgot_pw_submit"));
            // The submit button uses the fixed shop_blue color, flat with square corners and no
            // shadow.
            submitButton.setButtonColor(ContextCompat.getColor(getActivity(), ColorIds.shop_blue));
            submitButton.setCornerRadius(0);
            submitButton.setShadowEnabled(false);
            submitButton.setTextColor(ContextCompat.getColor(getActivity(), ColorIds.white));

            // Validation runs in order: empty field, then email format, then the request.
            submitButton.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    // Clicks are ignored while a member is logged in
                    if (getPrefs(ForgotPasswordFragment.this).getBoolean("HKShop_Member_login", false)) {
                        return;
                    }

                    // An empty field shows the input warning. A non-empty address that fails
                    // isValidEmail shows the body text as its toast. Only an address that passes
                    // sends a request.
                    if (TextUtils.isEmpty(getEmailEdit(ForgotPasswordFragment.this).getText().toString())) {
                        Toast.makeText(getActivity(), App.translations.translate(AppUtils.getLanguage(getPrefs(ForgotPasswordFragment.this)), "@shop_input_warn"), Toast.LENGTH_SHORT).show();
                    } else if (!AppUtils.isValidEmail(getEmailEdit(ForgotPasswordFragment.this).getText().toString())) {
                        Toast.makeText(getActivity(), App.translations.translate(AppUtils.getLanguage(getPrefs(ForgotPasswordFragment.this)), "@shop_login_forgot_pw_body"), Toast.LENGTH_SHORT).show();
                    } else {
                        // A new task is made per click because an AsyncTask instance can run only
                        // once; the email and language are read now and carried into the
                        // background thread.
                        new ResetPasswordTask(getEmailEdit(ForgotPasswordFragment.this).getText().toString(), AppUtils.getLanguage(getPrefs(ForgotPasswordFragment.this))).execute();
                    }
                }
            });

            FButton cancel_button = (FButton) view.findViewById(ViewIds.cancel_button);
            cancel_button.setText(App.translations.translate(AppUtils.getLanguage(this.prefs), "@shop_login_forgot_pw_cancel"));
            // Unlike submit, the cancel button takes its color from the app config entry
            // Button_Sec.
            cancel_button.setButtonColor(App.appConfig.getColor("Button_Sec"));
            cancel_button.setCornerRadius(0);
            cancel_button.setShadowEnabled(false);
            cancel_button.setTextColor(ContextCompat.getColor(getActivity(), ColorIds.white));

            cancel_button.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    // Cancel leaves the screen the same way a back press does.
                    getActivity().onBackPressed();
                }
            });

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the soft keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Preferences file named by the StringIds.KEY string; it holds the language and the
        // HKShop_Member_login flag.
        prefs = getActivity().getSharedPreferences(getActivity().getString(StringIds.KEY), Context.MODE_PRIVATE);
    }

    /**
     * Runs in three AsyncTask steps. onPreExecute shows a non-cancelable progress dialog.
     * doInBackground posts the request and returns the parsed answer or null. onPostExecute reuses
     * the same dialog, held in loadingDialog, to show the outcome.
     */
    public class ResetPasswordTask extends AsyncTask<Void, Void, JSONObject> {
        public String email, lang;
        /**
         * Filled by the response handler during doInBackground and returned from it.
         */
        public JSONObject result;
        public LoadingDialog loadingDialog;

        public ResetPasswordTask(String email, String lang) {
            this.email = email;
            this.lang = lang;
        }

        @Override
        public JSONObject doInBackground(Void... voids) {
            // Starts from null, so any outcome other than a JSON success body reaches
            // onPostExecute as null.
            result = null;
            RequestParams params = new RequestParams();
            // Sent as the form parameters email and lang.
            params.put("email", this.email);
            params.put("lang", this.lang);
            String url = App.apiUrl + "?action=memberResetPassword";
            AppUtils.logWebAction("api", url);
            // SyncHttpClient runs the request on this background thread and calls the handler
            // before post returns, so result is already set when it is returned below.
            SyncHttpClient client = new SyncHttpClient();
            client.post(url, params, new AsyncHttpResponseHandler() {

                @Override
                public void onRetry(int retryNo) {
                }

                @Override
                public void onSuccess(int status, Header[] headers, byte[] responseBody) {
                    try {
                        // A body that is not JSON throws here and leaves result null; the response
                        // is logged only after parsing succeeds.
                        result = new JSONObject(new String(responseBody));
                        AppUtils.logWebAction("response", new String(responseBody));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                    // result stays null: onPostExecute shows the failure on the UI thread.
                }
            });
            return result;
        }

        @Override
        public void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            try {
                // When the fragment is no longer attached to an activity, the task stops here and
                // leaves the dialog as it is.
                if (getActivity() == null) {
                    return;
                }
                // An answer without a status, or with a false status and no errorCode, goes to the
                // failure below like no answer.
                if (result != null && !result.isNull("status") && (result.getBoolean("status") || !result.isNull("errorCode"))) {
                    if (!result.isNull("status")) {
                        if (result.getBoolean("status")) {
                            // On success, the progress dialog becomes a success dialog with the
                            // translated success text and an OK button.
                            loadingDialog.setTitle("Done");

                            loadingDialog.setContentText(App.translations.translate(AppUtils.getLanguage(getPrefs(ForgotPasswordFragment.this)), "@shop_forgetPW_success"));
                            loadingDialog.setConfirmText("OK");
                            loadingDialog.changeAlertType(LoadingDialog.SUCCESS_TYPE);
                        } else {
                            if (!result.isNull("errorCode")) {
                                int errorId;
                                // Maps the server's errorCode text to a number. For example,
                                // SEND_FAILED gives 1, which later shows as "(001)" after the
                                // general failure text. Any code not listed gives -1.
                                switch (result.getString("errorCode")) {
                                    case "MEMBER_NOT_FOUND":
                                        errorId = 000;
                                        break;
                                    case "SEND_FAILED":
                                        errorId = 001;
                                        break;
                                    case "MISSING_PARAM":
                                        errorId = 002;
                                        break;
                                    case "QUERY_FAILED":
                                        errorId = 003;
                                        break;
                                    default:
                                        errorId = -1;
                                        break;
                                }
                                // Codes 0 to 3 each turn the dialog into an error whose text is
                                // the general failure message followed by the three-digit code.
                                switch (errorId) {

                                    case 0:
                                        loadingDialog.setTitle("Fail");
                                        loadingDialog.setContentText(App.translations.translate(AppUtils.getLanguage(getPrefs(ForgotPasswordFragment.this)), "@shop_general_fail") + "(000)");
                                        loadingDialog.setConfirmText("OK");
                                        loadingDialog.changeAlertType(LoadingDialog.ERROR_TYPE);
                                        break;
                                    case 1:
                                        loadingDialog.setTitle("Fail");
                                        loadingDialog.setContentText(App.translations.translate(AppUtils.getLanguage(getPrefs(ForgotPasswordFragment.this)), "@shop_general_fail") + "(001)");
                                        loadingDialog.setConfirmText("OK");
                                        loadingDialog.changeAlertType(LoadingDialog.ERROR_TYPE);
                                        break;
                                    case 2:
                                        loadingDialog.setTitle("Fail");
                                        loadingDialog.setContentText(App.translations.translate(AppUtils.getLanguage(getPrefs(ForgotPasswordFragment.this)), "@shop_general_fail") + "(002)");
                                        loadingDialog.setConfirmText("OK");
                                        loadingDialog.changeAlertType(LoadingDialog.ERROR_TYPE);
                                        break;
                                    case 3:
                                        loadingDialog.setTitle("Fail");
                                        loadingDialog.setContentText(App.translations.translate(AppUtils.getLanguage(getPrefs(ForgotPasswordFragment.this)), "@shop_general_fail") + "(003)");
                                        loadingDialog.setConfirmText("OK");
                                        loadingDialog.changeAlertType(LoadingDialog.ERROR_TYPE);
                                        break;
                                    // An unlisted error code closes the progress dialog without
                                    // showing a message.
                                    default:
                                        if (loadingDialog.isShowing()) {
                                            loadingDialog.cancel();
                                        }
                                        break;
                                }
                            }
                        }
                    }
                } else {
                    // No answer (a failed request, or one that is not JSON), or one without a status
                    // or error code, shows the failure.
                    loadingDialog.setTitle(App.translations.translate(AppUtils.getLanguage(getPrefs(ForgotPasswordFragment.this)), "@shop_general_fail"));
                    loadingDialog.setConfirmText("OK");
                    loadingDialog.changeAlertType(LoadingDialog.ERROR_TYPE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (loadingDialog.isShowing()) {
                    loadingDialog.cancel();
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            try {
                // Built on the fragment's activity in progress style. It is made non-cancelable
                // right after show, so the user cannot dismiss it while the request runs.
                loadingDialog = new LoadingDialog(getActivity(), LoadingDialog.PROGRESS_TYPE);
                loadingDialog.setTitle("Loading");
                loadingDialog.getProgressHelper().setBarColor(ContextCompat.getColor(getActivity(), ColorIds.shop_blue));
                loadingDialog.show();
                loadingDialog.setCancelable(false);
            } catch (Exception e) {

            }


        }
    }

    /**
     * Static accessor through which the listeners and the task read the fragment's preferences; it
     * holds null until onCreate has run.
     */
    public static SharedPreferences getPrefs(ForgotPasswordFragment fragment) {
        return fragment.prefs;
    }

    /**
     * Static accessor through which the submit listener reads the email field set in
     * onActivityCreated.
     */
    public static EditText getEmailEdit(ForgotPasswordFragment fragment) {
        return fragment.emailEdit;
    }
}
