/*
 * Fragment that shows a swipe-to-refresh list. Its items are fetched by LoadItemsTask and
 * delivered back through onTaskCompleted, which caches them in the session and binds them to an
 * ItemAdapter. On first creation it loads from the network; after recreation it restores position,
 * url and title from the saved state and tries the session cache first. Pulling to refresh starts
 * a new load, and destroying the view cancels any load still running.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenbetix.como.library.App;

public class RefreshListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,FragmentListener {

    public ContentData data;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public ItemAdapter adapter;
    public LoadItemsTask loadTask;
    public AppConfig theme;
    public String fragmentTitle;
    public String apiUrl;
    public String appId;
    public String actionUrl;



    /**
     * Stays -1 until setPosition or restored state supplies a value, and is passed unchanged to
     * every LoadItemsTask.
     */
    public int position=-1;
    public View rootView;
    @Override
    public void onDestroyView(){
        super.onDestroyView();

        // Stops the spinner and cancels the outstanding load so it cannot deliver into a destroyed
        // view; the field is cleared so a later view starts without it.
        if (loadTask != null) {
            refreshLayout.setRefreshing(false);
            loadTask.cancel(true);
            loadTask = null;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(LayoutIds.m_general_recycle_with_refresh_view, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(ViewIds.recycler_view);
        recyclerView.setBackgroundColor(ContextCompat.getColor(getActivity(),ColorIds.white));
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);


        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(ViewIds.mPullRefreshView);

        refreshLayout.setOnRefreshListener(this);

        return rootView;
    }

    @Override
    public void onTaskCompleted(Object obj)
    {
        try {
            // The cast runs before the check, so a non-ContentData result throws
            // ClassCastException, which the outer catch prints and swallows; a null result still
            // overwrites data with null.
            data = (ContentData) obj;

            // The result is ignored unless a session exists and data is non-null. Accepted data is
            // also cached in the session under its url and reused after recreation.
            if (App.initSession() && data !=null) {
                App.sessionManager.saveContent(data);
                // The adapter is created on the first accepted result and reused afterwards, with
                // notifyDataSetChanged redrawing the list.
                if (adapter !=null) {
                    adapter.setData(data);
                    adapter.notifyDataSetChanged();
                }
                else
                {
                    try {
                        adapter = new ItemAdapter(getActivity(), data, theme,getClass().getSimpleName(), theme);
                        recyclerView.setAdapter(adapter);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }



        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Must be called before onActivityCreated, because the first load reads actionUrl from here;
     * the title is only stored and saved with the instance state.
     */
    public void setParams(String actionUrl,AppConfig theme,String title,String apiUrl,	String appId){
        this.actionUrl = actionUrl;
        this.theme = theme;
        this.fragmentTitle = title;
        this.apiUrl = apiUrl;
        this.appId = appId;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // App-wide api url, app id and theme always replace whatever setParams stored.
        super.onActivityCreated(savedInstanceState);

        apiUrl = App.apiUrl;
        appId = App.appId;
        theme = App.appConfig;

        // After recreation, the saved url's cached session content is shown without a network call;
        // only without it is the saved url loaded again.
        if (savedInstanceState != null) {

            position = savedInstanceState.getInt("navPos");
            actionUrl = savedInstanceState.getString("actionjsonurl_temp");
            fragmentTitle = savedInstanceState.getString("fragmentTitle");
            // On this path the spinner colours are set even when offline, unlike the
            // first-creation path below.
            refreshLayout.setColorSchemeColors( theme.getColor("Header" ) );

            if (App.initSession() && App.sessionManager.getContent(actionUrl) != null) {
                onTaskCompleted(App.sessionManager.getContent(actionUrl));
            } else {
                if ( AppUtils.isNetworkAvailable(getActivity())) {
                    // This fragment is passed in as the listener, and loadTask keeps a reference
                    // to the task so onDestroyView can cancel it.
                    loadTask = new LoadItemsTask(getActivity(), position, refreshLayout,
                            actionUrl, apiUrl, appId,this);
                    loadTask.execute();
                }
                else
                {
                    AppUtils.showNoNetworkDialog(getActivity()) ;
                }
            }
        } else {

            if ( AppUtils.isNetworkAvailable(getActivity())) {
                refreshLayout.setColorSchemeColors( theme.getColor("Header" )  );
                loadTask = new LoadItemsTask(getActivity(), position, refreshLayout,
                        actionUrl, apiUrl, appId,this);
                loadTask.execute();
            }
            else
            {
                AppUtils.showNoNetworkDialog(getActivity()) ;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle out) {
        // These keys must match the ones read back in onActivityCreated.
        super.onSaveInstanceState(out);
        // These are saved even if they were never set, so position -1 and null strings are
        // restored as they are.
        out.putInt("navPos", position);
        out.putString("actionjsonurl_temp", actionUrl);
        out.putString("fragmentTitle", fragmentTitle);
    }

    @Override
    public void onRefresh() {

        if ( AppUtils.isNetworkAvailable(getActivity())) {
            loadTask = new LoadItemsTask(getActivity(), position, refreshLayout,
                    actionUrl, apiUrl, appId,this);
            loadTask.execute();
        } else {
            // When offline, the spinner started by the swipe is turned off at once and no task is
            // created.
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Only stores the value, which takes effect on the next load started after this call.
     */
    public void setPosition(int pos) {
        this.position = pos;
    }

}
