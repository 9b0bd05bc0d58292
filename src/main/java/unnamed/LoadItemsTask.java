/*
 * Follows the same three steps as the course loader. onPreExecute turns the spinner on,
 * doInBackground runs a JsonFetcher GET, and onPostExecute turns the spinner off and calls the
 * listener. A successful answer's data array becomes a ContentData built with listKey.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one video list (getVideoList) and hands it to the listener's onTaskCompleted, or null when
 * the request or its answer failed. The refresh spinner runs while it loads.
 */
public class LoadItemsTask extends AsyncTask<Void, Void, ContentData> {
    public SwipeRefreshLayout refreshLayout;
    public String listKey, apiBase, appId;
    public FragmentListener listener;

    public LoadItemsTask(Context context, int position, SwipeRefreshLayout refreshLayout, String listKey,
                         String apiBase, String appId, FragmentListener listener) {
        this.refreshLayout = refreshLayout;
        this.listKey = listKey;
        this.apiBase = apiBase;
        this.appId = appId;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    protected ContentData doInBackground(Void... params) {
        try {
            // appId and listKey are encoded, but apiBase is used as given; since "?action" is
            // appended to it, apiBase must not already carry a query string.
            JSONObject answer = JsonFetcher.fetch(apiBase + "?action=getVideoList&appId=" + Uri.encode(appId)
                    + "&listKey=" + Uri.encode(listKey));
            // A false or missing status falls through to null, and so does a missing data array,
            // through the JSONException catch.
            if (answer != null && answer.optBoolean("status"))
                return new ContentData(listKey, answer.getJSONArray("data"));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(ContentData data) {
        refreshLayout.setRefreshing(false);
        listener.onTaskCompleted(data);
    }
}
