/*
 * Picks one of three screens from two stored login flags: a stored profile marked as a member, a
 * stored profile without that mark, or no stored profile. onCreate loads the preferences that
 * onCreateView and onActivityCreated read. onCreateView inflates a layout with the login panel and
 * the list hidden. onActivityCreated then shows the login panel, or takes the course list from
 * App.sessionManager, or starts a CourseLoadTask that reports back through onTaskCompleted.
 * onTaskCompleted fills the RecyclerView or places a ProductGridFragment in the child container.
 * Swipe-to-refresh starts the load again, and onDestroyView cancels any task still held.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.zenbetix.como.library.App;
import com.facebook.login.widget.LoginButton;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows the purchased courses, or the product list when there are none.
 */

public class CoursesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, FragmentListener {
    /**
     * Kept so onTaskCompleted can look up views after onCreateView has returned.
     */
    public View rootView;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Holds the last list given to onTaskCompleted, either from a load or from the session cache;
     * it is null until one arrives.
     */
    public ArrayList<Course> courses;
    /**
     * Created only in the no-profile branch of onActivityCreated, where the login button registers
     * its callback on it; onActivityResult forwards results to it.
     */
    public ActivityResultHandler callbackManager;
    public LoginButton loginButton;
    /**
     * Held so that onDestroyView can cancel a load that is still running; each refresh replaces it
     * with a new task.
     */
    public CourseLoadTask courseTask;
    /**
     * Starts at -1, is set through setNavPos, and is carried across recreation by
     * onSaveInstanceState and onActivityCreated.
     */
    public int navPos = -1;
    public RecyclerView recyclerView;
    public RelativeLayout loginLayout;
    public String name;
    /**
     * Assigned in onCreate, which runs before onCreateView reads the login flags from it.
     */
    public SharedPreferences prefs;
    public FacebookLoginTask loginTask;
    /**
     * Token string of the current access token; it is passed to each CourseLoadTask.
     */
    public String userToken;
    public AppConfig theme;
    public String appId;
    /**
     * Created for the first non-empty result and reused for later ones.
     */
    public CourseAdapter courseAdapter;

    @Override
    public void onDestroyView() {
        // Cancels the load and login tasks when the view goes away, and drops the references so a
        // new view starts without them.
        super.onDestroyView();

        if (loginTask != null) {
            loginTask.cancel(true);
            loginTask = null;
        }
        if (courseTask != null) {
            courseTask.cancel(true);
            courseTask = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A missing "FB_Login" key reads as App.noTokenTag, so a fresh install falls through to
        // the last branch.
        if (prefs.getString("FB_Login", App.noTokenTag).equals(App.haveProfileTag) && prefs.getBoolean("Fb_plus_Member_login", false)) {
            // Every branch inflates this same layout without a parent and hides both the login
            // panel and the list; only this branch also sets up the list layout.
            rootView = inflater.inflate(LayoutIds.m_general_webview_with_login, null);

            loginLayout = (RelativeLayout) rootView.findViewById(ViewIds.fb_login_layout);
            loginButton = (LoginButton) rootView.findViewById(ViewIds.login_button);

            // Hidden here; onActivityCreated shows the panel when a login is needed, and
            // onTaskCompleted shows the list when courses exist.
            loginLayout.setVisibility(View.GONE);

            recyclerView = (RecyclerView) rootView.findViewById(ViewIds.recycler_view);
            recyclerView.setVisibility(View.GONE);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(linearLayoutManager);
            // The dividers follow the manager's orientation, which is vertical for a
            // LinearLayoutManager built with just a context.
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                    linearLayoutManager.getOrientation());
            recyclerView.addItemDecoration(dividerItemDecoration);
        } else if (prefs.getString("FB_Login", App.noTokenTag).equals(App.haveProfileTag) &&
                prefs.getBoolean("Fb_plus_Member_login", false)) {
            rootView = inflater.inflate(LayoutIds.m_general_webview_with_login, null);

            loginLayout = (RelativeLayout) rootView.findViewById(ViewIds.fb_login_layout);
            loginButton = (LoginButton) rootView.findViewById(ViewIds.login_button);

            loginLayout.setVisibility(View.GONE);

            recyclerView = (RecyclerView) rootView.findViewById(ViewIds.recycler_view);
            recyclerView.setVisibility(View.GONE);
        } else {
            rootView = inflater.inflate(LayoutIds.m_general_webview_with_login, null);

            loginLayout = (RelativeLayout) rootView.findViewById(ViewIds.fb_login_layout);
            loginButton = (LoginButton) rootView.findViewById(ViewIds.login_button);

            loginLayout.setVisibility(View.GONE);

            recyclerView = (RecyclerView) rootView.findViewById(ViewIds.recycler_view);
            recyclerView.setVisibility(View.GONE);
        }

        // Found after the branches, so swipe-to-refresh reaches onRefresh whichever layout branch
        // ran.
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(ViewIds.mPullRefreshView);
        refreshLayout.setOnRefreshListener(this);

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the login screen's result to the handler, so the FacebookCallback registered in
        // onActivityCreated receives success, error or cancel.
        callbackManager.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onTaskCompleted(Object result) {
        try {
            courses = (ArrayList<Course>) result;
            // Needs both a session and at least one course. For example, a null result or an empty
            // list goes to the product-grid branch.
            if (App.initSession() &&
                    (courses != null && courses.size() != 0)) {
                // Caching the list in the session lets the next onActivityCreated reuse it without
                // starting a load.
                App.sessionManager.courses = courses;
                AppUtils.logWebAction("bought course", "true");

                recyclerView = (RecyclerView) rootView.findViewById(ViewIds.recycler_view);
                recyclerView.setVisibility(View.VISIBLE);
                // The product container is hidden so that only the course list shows.
                rootView.findViewById(ViewIds.product_fragment).setVisibility(View.GONE);

                // The first result creates the adapter. A later one, for example a refresh
                // returning five courses after three, swaps the items in and redraws the existing
                // adapter.
                if (recyclerView.getAdapter() == null) {
                    courseAdapter = new CourseAdapter(getActivity(), courses, theme, appId);
                    recyclerView.setAdapter(courseAdapter);
                } else {
                    courseAdapter.setItems(courses);
                    courseAdapter.notifyDataSetChanged();

                }

            } else {
                AppUtils.logWebAction("bought course", "false");
                // no unlocked course: show the product list instead
                if (getChildFragmentManager().findFragmentById(ViewIds.product_fragment) == null) {
                    ProductGridFragment fragment = new ProductGridFragment();
                    // The grid is configured from the product entry settings held by App and from
                    // the grid's default layout.
                    fragment.setPosition(App.getProductPosition());
                    fragment.setFragmentTitle(App.getProductTitle());
                    fragment.setContent(App.getProductContent());
                    fragment.setLayoutType(ProductGridFragment.defaultLayoutName);

                    FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                    fragmentTransaction.replace(ViewIds.product_fragment, fragment);
                    fragmentTransaction.commit();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            navPos = savedInstanceState.getInt("navPos");
            name = savedInstanceState.getString("name");
        }

        appId = App.appId;
        theme = App.appConfig;
        refreshLayout.setColorSchemeColors(theme.getColor("Header"));
        // Re-reads the same preferences file that onCreate loaded, under the StringIds.KEY name.
        prefs = getActivity().getSharedPreferences(getString(StringIds.KEY), Context.MODE_PRIVATE);

        // Logged-in member: use the cached course list or start a load. This fragment is passed to
        // the task as its listener, and the early return leaves the display to that load. Without a
        // current token (expired or cleared) nothing loads.
        if (prefs.getString("FB_Login", App.noTokenTag).equals(App.haveProfileTag) && prefs.getBoolean("Fb_plus_Member_login", false)) {
            refreshLayout.setColorSchemeColors(theme.getColor("Header"));

            if (App.initSession() &&
                    App.sessionManager.courses != null) {
                courses = App.sessionManager.courses;
            } else if (AccessToken.getCurrentAccessToken() != null) {
                userToken = AccessToken.getCurrentAccessToken().getToken();
                courseTask = new CourseLoadTask(getActivity(), this, refreshLayout, userToken);
                courseTask.execute();
                return;
            }
        } else if (prefs.getString("FB_Login", App.noTokenTag).equals(App.haveProfileTag) &&
                !prefs.getBoolean("Fb_plus_Member_login", false)) {
            // A stored profile without the member mark sees the login panel. A click starts a
            // FacebookLoginTask with the current access token, and the return skips
            // onTaskCompleted, so no product grid is placed.
            loginLayout.setVisibility(View.VISIBLE);
            loginButton.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    loginTask = new FacebookLoginTask(getActivity(), AccessToken.getCurrentAccessToken(), getAppTheme(CoursesFragment.this));
                    loginTask.execute();
                }
            });
            return;
        } else {
            // With no stored profile, the login button is bound to this fragment and asks for
            // profile, email and birthday read permissions; results reach the callback below
            // through callbackManager and onActivityResult.
            loginLayout.setVisibility(View.VISIBLE);
            loginButton.setFragment(this);
            loginButton.setReadPermissions(Arrays.asList("public_profile", "email", "user_birthday"));
            callbackManager = ActivityResultHandler.ActivityResultHandlerFactory.create();
            loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    // Re-reads the preferences from the activity inside the callback rather than
                    // using the field.
                    SharedPreferences prefs = getActivity().getSharedPreferences(getActivity().getString(StringIds.KEY), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    // Marks the login as done before the task starts, so its result is not overwritten.
                    // Error and cancel reset it to none.
                    editor.putString("FB_Login", App.haveTokenTag);
                    editor.commit();
                    loginTask = new FacebookLoginTask(getActivity(), loginResult.getAccessToken(), getAppTheme(CoursesFragment.this));
                    loginTask.execute();
                }

                @Override
                public void onError(FacebookException exception) {
                    // On an error, shows a retry message and writes App.noTokenTag, so the next
                    // visit shows the login panel again.
                    Toast.makeText(getActivity(), "Please Retry.", Toast.LENGTH_SHORT).show();
                    SharedPreferences prefs = getActivity().getSharedPreferences(getActivity().getString(StringIds.KEY), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("FB_Login", App.noTokenTag);
                    editor.commit();

                }

                @Override
                public void onCancel() {
                    // Treated the same as an error apart from the message shown.
                    Toast.makeText(getActivity(), "Canceled", Toast.LENGTH_SHORT).show();
                    SharedPreferences prefs = getActivity().getSharedPreferences(getActivity().getString(StringIds.KEY), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("FB_Login", App.noTokenTag);
                    editor.commit();

                }
            });
        }
        // Reached with the cached list in the member case; otherwise (a member without a token too)
        // with whatever courses holds. A null or empty value shows the product grid.
        onTaskCompleted(courses);
    }

    /**
     * Stored so it can be saved and restored with the instance state.
     */
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getActivity().getSharedPreferences(getActivity().getString(StringIds.KEY), Context.MODE_PRIVATE);
    }

    /**
     * Static accessor that the click and login callbacks use to pass the theme to
     * FacebookLoginTask.
     */
    public static AppConfig getAppTheme(CoursesFragment coursesFragment) {
        return coursesFragment.theme;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Saves navPos and name under the keys that onActivityCreated reads back.
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("navPos", navPos);
        savedInstanceState.putString("name", name);
    }

    /**
     * Static accessor for the current login task.
     */
    public static FacebookLoginTask getLoginTask(CoursesFragment coursesFragment) {
        return coursesFragment.loginTask;
    }

    /**
     * Replaces the stored login task and returns the task it was given.
     */
    public static FacebookLoginTask setLoginTask(CoursesFragment coursesFragment, FacebookLoginTask facebookLoginTask) {
        coursesFragment.loginTask = facebookLoginTask;
        return facebookLoginTask;
    }

    @Override
    public void onRefresh() {
        // Offline, the spinner is just stopped. Online, only a logged-in member with a current
        // token reloads the courses; for anyone else the spinner is stopped too.
        if (AppUtils.isOnline(getActivity())) {
            if (prefs.getString("FB_Login", App.noTokenTag).equals(App.haveProfileTag) && prefs.getBoolean("Fb_plus_Member_login", false)
                    && AccessToken.getCurrentAccessToken() != null) {
                userToken = AccessToken.getCurrentAccessToken().getToken();
                courseTask = new CourseLoadTask(getActivity(), this, refreshLayout, userToken);
                courseTask.execute();
            } else {
                refreshLayout.setRefreshing(false);
            }
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Saved with the instance state; -1 until set.
     */
    public void setNavPos(int pos) {
        this.navPos = pos;
    }
}
