/*
 * Runs a Facebook login screen through the fragment lifecycle. onCreate starts a LogoutTracker
 * when the SDK is initialized and opens the shared preferences that every later step reads and
 * writes. onCreateView inflates either the blocking page or the login layout. onActivityCreated
 * then does one of two things: it resumes a stored login by running a FacebookLoginTask with the
 * current token (or shows the no-network dialog when offline), or it wires the login button to an
 * ActivityResultHandler whose callback records the outcome under "FB_Login". onActivityResult
 * forwards results to that handler, and onDestroyView stops the tracker, drops the handler and
 * cancels any running task.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginResult;
import com.zenbetix.como.library.App;
import com.facebook.login.widget.LoginButton;

import java.util.Arrays;

/**
 * Shows the login button, or a blocking page when the Facebook SDK is not initialized.
 */
public class FacebookLoginFragment extends Fragment {
    /**
     * Created in onActivityCreated only on the login-button branch. The button's registered
     * callback and onActivityResult both go through it.
     */
    public ActivityResultHandler callbackManager;
    /**
     * Non-null only from onCreate to onDestroyView, and only when the SDK was initialized at
     * creation.
     */
    public FacebookLoginFragment.LogoutTracker logoutTracker;
    /**
     * Found only in the login layout, so it stays null when the blocking page is inflated.
     * onActivityCreated touches it only after its own SDK check.
     */
    public LoginButton loginButton;
    public View loginView;
    /**
     * Holds the most recently started task so onDestroyView can cancel it.
     */
    public FacebookLoginTask loginTask;
    /**
     * Set by setConfig, restored from the saved bundle in onCreateView and written back in
     * onSaveInstanceState.
     */
    public int selectedPosition;
    /**
     * Handed to each FacebookLoginTask as its config.
     */
    public AppConfig menuConfig;
    /**
     * Opened in onCreate, then read in onActivityCreated, in the login callbacks and in
     * LogoutTracker.
     */
    public SharedPreferences preferences;

    /**
     * These static accessors let the anonymous login callback set and read the task and config
     * fields. setLoginTask returns its argument.
     */
    public static FacebookLoginTask setLoginTask(FacebookLoginFragment fragment, FacebookLoginTask task){
        fragment.loginTask = task;
        return task;
    }

    public static FacebookLoginTask getLoginTask(FacebookLoginFragment fragment){
        return fragment.loginTask;
    }
    public static AppConfig getMenuConfig(FacebookLoginFragment fragment){
        return  fragment.menuConfig;
    }

    public FacebookLoginFragment() {
        super();
    }

    /**
     * Stops the tracker first so a later token change no longer clears member preferences or
     * restarts the activity. It then drops the result handler and calls cancel(true) on any login
     * task before clearing the reference.
     */
    public void onDestroyView() {
        super.onDestroyView();
        if(this.logoutTracker != null) {
            this.logoutTracker.stopTracking();
            this.logoutTracker = null;
        }

        this.callbackManager = null;
        if(this.loginTask != null) {
            this.loginTask.cancel(true);
            this.loginTask = null;
        }

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // When the SDK is not initialized, only the blocking page is inflated and loginButton is
        // never looked up.
        if(!FacebookSdk.isInitialized()) {
            this.loginView = inflater.inflate(R.layout.service_block_page, container, false);
        } else {
            this.loginView = inflater.inflate(R.layout.fb_login, container, false);
            this.loginButton = this.loginView.findViewById(R.id.login_button);
            // Kept hidden until onActivityCreated registers the login callback and makes it visible.
            this.loginButton.setVisibility(View.GONE);
            if(savedInstanceState != null) {
                // Restores the position that onSaveInstanceState saved under "mPos".
                this.selectedPosition = savedInstanceState.getInt("mPos");
            }
        }

        return this.loginView;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // callbackManager is set only when onActivityCreated takes the login-button branch, and it
        // is cleared in onDestroyView.
        this.callbackManager.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stores only the position and the menu config. onActivityCreated replaces menuConfig, so the
     * config set here lasts only until then.
     */
    public void setConfig(int position, AppConfig menuConfig, Translations translations, String apiUrl, String appId, String name) {
        this.selectedPosition = position;
        this.menuConfig = menuConfig;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Takes the global config, replacing whatever setConfig stored.
        this.menuConfig = App.appConfig;
        if(FacebookSdk.isInitialized()) {
            // preferences is assigned only in onCreate, so this must run after it. A stored login without the
            // plus-member flag resumes with the current access token. Offline, only the no-network
            // dialog is shown.
            if(this.preferences.getString("FB_Login", App.noTokenTag).equals(App.haveProfileTag)
                    && !this.preferences.getBoolean("Fb_plus_Member_login", false)) {
                if(AppUtils.isOnline(this.getActivity())) {
                    // Resumes with the token the SDK currently holds rather than with a fresh
                    // login result.
                    this.loginTask = new FacebookLoginTask(this.getActivity(), AccessToken.getCurrentAccessToken(), menuConfig);
                    this.loginTask.execute(new Void[0]);
                } else {
                    AppUtils.showNoNetworkDialog(this.getActivity());
                }
            } else {
                // Binding the button to this fragment makes the SDK deliver its login result to
                // this fragment's onActivityResult, which hands it to callbackManager.
                this.loginButton.setFragment(this);
                // Requests profile, email and birthday read permissions.
                this.loginButton.setReadPermissions(Arrays.asList(new String[]{"public_profile", "email", "user_birthday"}));
                // Must exist before registerCallback, which ties the callback to this handler.
                this.callbackManager = ActivityResultHandler.ActivityResultHandlerFactory.create();
                this.loginButton.registerCallback(this.callbackManager, new FacebookCallback<LoginResult>() {
                    public void onSuccess(final LoginResult loginResult) {
                        SharedPreferences.Editor editor = FacebookLoginFragment.this.preferences.edit();
                        // Success stores haveTokenTag rather than haveProfileTag. commit writes
                        // synchronously before the task starts.
                        editor.putString("FB_Login", App.haveTokenTag);
                        editor.commit();
                        if(AppUtils.isOnline(FacebookLoginFragment.this.getActivity())) {
                            // Kept in loginTask so onDestroyView can cancel it.
                            FacebookLoginFragment.setLoginTask(FacebookLoginFragment.this, new FacebookLoginTask(FacebookLoginFragment.this.getActivity(), loginResult.getAccessToken(), FacebookLoginFragment.getMenuConfig(FacebookLoginFragment.this)));
                            FacebookLoginFragment.getLoginTask(FacebookLoginFragment.this).execute(new Void[0]);
                        } else {
                            AppUtils.showNoNetworkDialog(FacebookLoginFragment.this.getActivity());
                        }

                    }

                    public void onCancel() {
                        Toast.makeText(FacebookLoginFragment.this.getActivity(), "Canceled", Toast.LENGTH_SHORT).show();
                        SharedPreferences.Editor editor = FacebookLoginFragment.this.preferences.edit();
                        // Cancel and error both reset the flag to noTokenTag.
                        editor.putString("FB_Login", App.noTokenTag);
                        editor.commit();
                    }

                    public void onError(FacebookException error) {
                        // Prints the stack trace and asks the user to retry before resetting the
                        // flag.
                        error.printStackTrace();
                        Toast.makeText(FacebookLoginFragment.this.getActivity(), "Please Retry.", Toast.LENGTH_SHORT).show();
                        SharedPreferences.Editor editor = FacebookLoginFragment.this.preferences.edit();
                        editor.putString("FB_Login", App.noTokenTag);
                        editor.commit();
                    }
                });
                this.loginButton.setVisibility(View.VISIBLE);
            }
        }

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(FacebookSdk.isInitialized()) {
            // Created only when the SDK is initialized; onDestroyView stops it only if present.
            this.logoutTracker = new FacebookLoginFragment.LogoutTracker(this);
            this.logoutTracker.startTracking();
        }

        // The preferences file is named by the KEY string resource. It is opened on both SDK
        // branches, so onActivityCreated can always read it.
        this.preferences = this.getActivity().getSharedPreferences(this.getActivity().getString(R.string.KEY), Context.MODE_PRIVATE);
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key that onCreateView reads back.
        outState.putInt("mPos", this.selectedPosition);
    }

    /**
     * Receives access-token changes while tracking is active.
     */
    public class LogoutTracker extends AccessTokenTracker {

        public LogoutTracker(FacebookLoginFragment fragment) {
        }

        public void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
            // Acts only when the token becomes null. In that case it clears member preferences
            // through a fresh editor and restarts the activity. A new or refreshed token is
            // ignored.
            if(currentAccessToken == null) {
                AppUtils.logWebAction("FbLoginFragment", "onLogout catched");
                AppUtils.clearMemberPrefs(FacebookLoginFragment.this.preferences.edit());
                AppUtils.restartActivity(FacebookLoginFragment.this.getActivity());
            }

        }
    }
}
