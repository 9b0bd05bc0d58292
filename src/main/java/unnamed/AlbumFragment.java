/*
 * The fragment is set up either by a setConfig call before it is shown or, after recreation, from
 * its saved position and name plus the App-wide fields. onActivityCreated then starts the first
 * load through onRefresh. Each load runs an AlbumListTask whose onPostExecute builds the adapter
 * on its first result and afterwards only swaps the new album list into it. The running task and
 * the adapter are held in fields so that onDestroyView can cancel both.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenbetix.como.library.App;

/**
 * The album page (view "albumView"): loads the app's albums with getAlbumList and lists them with
 * AlbumListAdapter; pull to refresh loads them again. Offline, nothing is loaded.
 */
public class AlbumFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Stays -1 until setConfig runs; it is saved and restored across recreation along with name.
     */
    public int position = -1;
    public AppConfig theme;
    public Translations labels;
    public String serverUrl, appId, name;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public AlbumListAdapter adapter;
    /**
     * The most recently started fetch, kept so that onDestroyView can cancel it.
     */
    public AlbumListTask task;

    /**
     * serverUrl is the api url and appId the config's app id; name is the menu item's name.
     */
    public void setConfig(int position, AppConfig theme, Translations labels, String serverUrl, String appId, String name) {
        this.position = position;
        this.theme = theme;
        this.labels = labels;
        this.serverUrl = serverUrl;
        this.appId = appId;
        this.name = name;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fr_album_list, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.mPullRefreshView);
        refreshLayout.setOnRefreshListener(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After recreation only the position and name are saved; the rest is the app-wide config.
        if (savedInstanceState != null) {
            setConfig(savedInstanceState.getInt("position"), App.appConfig, App.translations,
                    App.apiUrl, App.appId, savedInstanceState.getString("name"));
        }
        // theme must already be set here, either by setConfig or by the restore branch above. A
        // theme without a "Header" key gives an empty string, which Color.parseColor rejects with
        // IllegalArgumentException.
        refreshLayout.setColorSchemeColors(theme.getColor("Header"));
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // When offline only the spinner is stopped, so a pull ends at once and the current list
        // stays as it is.
        if (AppUtils.isOnline(getActivity())) {
            refreshLayout.setRefreshing(true);
            task = new AlbumListTask();
            task.execute();
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", position);
        outState.putString("name", name);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, so a late result
        // never touches the views being torn down.
        if (task != null) {
            task.cancel(true);
            task = null;
        }
        if (adapter != null) {
            adapter.cancelTask();
            // The adapter is dropped so the next view gets a fresh one, attached to its new
            // RecyclerView in onPostExecute.
            adapter = null;
        }
    }

    /**
     * Fetches the album list; a failed fetch or a refused answer gives null and leaves the list as
     * it was.
     */
    public class AlbumListTask extends AsyncTask<Void, Void, AlbumList> {
        @Override
        public AlbumList doInBackground(Void... params) {
            // The placeholder is filled by text replacement without URL encoding; for example,
            // serverUrl "S" and appId "42" give "S?action=getAlbumList&appId=42".
            String url = (serverUrl + "?action=getAlbumList&appId=:app_id").replace(":app_id", appId);
            try {
                // Any exception lands in the catch, including the JSONException that AlbumList
                // throws for an answer without "data", and the task then returns null.
                return new AlbumList(JsonFetcher.fetch(url));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(AlbumList albums) {
            // The spinner stops whether or not the fetch succeeded.
            refreshLayout.setRefreshing(false);
            if (albums == null) {
                return;
            }
            // On the first result the adapter is created and attached; later results reuse it and
            // trigger a full notifyDataSetChanged.
            if (adapter == null) {
                adapter = new AlbumListAdapter(getActivity(), AlbumFragment.this, serverUrl, appId, albums, theme, labels, null);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setAlbums(albums);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
