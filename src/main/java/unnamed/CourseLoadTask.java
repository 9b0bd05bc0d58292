/*
 * Runs one getMemberCourses request away from the main thread. onPreExecute turns the refresh
 * spinner on. doInBackground fetches the answer through JsonFetcher and builds one Course per
 * element of its data array. onPostExecute then turns the spinner off and passes the list, or
 * null, to the listener, so the spinner and listener are touched only in the main-thread
 * callbacks.
 */
package unnamed;

import android.net.Uri;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenbetix.como.library.App;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the courses of the member signed in with the given Facebook token (getMemberCourses) for
 * the listener's onTaskCompleted; null when the request failed or the member is unknown.
 */
public class CourseLoadTask extends AsyncTask<Void, Void, ArrayList<Course>> {
    public SwipeRefreshLayout refreshLayout;
    public FragmentListener listener;
    public String userToken;

    public CourseLoadTask(FragmentActivity activity, FragmentListener listener, SwipeRefreshLayout refreshLayout, String userToken) {
        this.listener = listener;
        this.refreshLayout = refreshLayout;
        this.userToken = userToken;
    }

    @Override
    protected void onPreExecute() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    protected ArrayList<Course> doInBackground(Void... params) {
        try {
            // appId and the token are passed through Uri.encode so that a character such as & or =
            // inside them cannot split the query string.
            JSONObject answer = JsonFetcher.fetch(App.apiUrl + "?action=getMemberCourses&appId="
                    + Uri.encode(App.appId) + "&accessToken=" + Uri.encode(userToken));
            // optBoolean reads a missing status as false, so an answer without status yields null
            // just like a refused one.
            if (answer == null || !answer.optBoolean("status"))
                return null;
            // getJSONArray throws when data is missing, and so does a bad element, so one bad
            // element discards the whole list and the catch returns null.
            JSONArray data = answer.getJSONArray("data");
            ArrayList<Course> courses = new ArrayList<>();
            for (int i = 0; i < data.length(); i++)
                courses.add(new Course(data.getJSONObject(i)));
            return courses;
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<Course> courses) {
        refreshLayout.setRefreshing(false);
        // The listener gets null on failure but an empty list when the member has no courses, so
        // it has to tell the two apart.
        listener.onTaskCompleted(courses);
    }
}
