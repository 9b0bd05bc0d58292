/*
 * Shows one tab of a product section as a pull-to-refresh list, either a two-column grid or a
 * single-column feed. The host sets the title, content key, layout type and tab position through
 * the setters before the fragment is attached. onCreate opens the preferences, onCreateView
 * inflates the views, and onActivityCreated reads the App globals, picks a layout manager and
 * either replays the session's cached ProductList or starts a load. Loads run through
 * ProductLoaderTask, which receives this fragment and reports back through onTaskCompleted. That
 * method builds the adapter on the first result and swaps its items on later ones.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenbetix.como.library.App;

import java.util.ArrayList;

public class ProductGridFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, FragmentListener{
    static String defaultLayoutName = "LINEARLAYOUT'";
    private RecyclerView recyclerView;
    private GridLayoutManager lGridLayoutManager;
    private ProductAdapter adapter;
    /**
     * Stays -1 until setPosition or restored state supplies a tab index. onTaskCompleted uses it
     * as an index into the section's tabs, so it must be a valid index by the time the first
     * result arrives.
     */
    private int position = -1;
    private String sectionName;
    private SwipeRefreshLayout mPullRefreshView;
    private String fragmentTitle;
    private String content;
    /**
     * "default" selects the two-column grid; any other value selects the linear feed.
     */
    private String layoutType = "default";
    private ProductList productList;
    private Contents.Section section;
    private SharedPreferences preferences;
    private String ServerURL;
    private String appId;
    private Translations translations;
    private AppConfig theme;
    private View rootView;
    private ProductLoaderTask loadTask;

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Cancels a running load with interruption allowed and drops the reference, since the
        // views it would fill no longer exist.
        if (loadTask!=null){
            loadTask.cancel(true);
            loadTask=null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(LayoutIds.reformabit_product_grid_list_with_refresh, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(ViewIds.recycler_view);
        mPullRefreshView = (SwipeRefreshLayout) rootView.findViewById(ViewIds.mPullRefreshView);
        mPullRefreshView.setOnRefreshListener(this);
        return rootView;
    }

    @Override
    public void onTaskCompleted(Object object) {
        // Any exception in this method, such as a tab position outside the section's tab list, is
        // caught and printed, and the list keeps what it showed before.
        try{
                productList = (ProductList) object;
                // The result goes into the single session slot App.sessionManager.cachedData, so a
                // later load from any instance replaces it, and onActivityCreated replays whatever
                // is stored there.
                if(App.initSession() && (productList != null)){
                    App.sessionManager.cachedData = productList;
                    AppUtils.logWebAction("navigationName",fragmentTitle);
                    // An adapter that is already attached means this is a refresh. sectionName was
                    // fixed on the first result, so only the items are replaced.
                    if (recyclerView.getAdapter() != null) {
                        adapter.setItems(productList.getSectionItems(sectionName));
                        adapter.notifyDataSetChanged();
                    }else{

                            // The tab name comes from the section's tabs in the stored language.
                            // For example, position 1 picks the second tab's name, which then
                            // selects that section's items from the product list.
                            sectionName = section
                                    .getTabs(AppUtils.getLanguage(preferences))
                                    .get(position).getName();
                        ArrayList<ProductModel.Product> sectionItems = productList.getSectionItems(sectionName);
                            // Both branches pass the same arguments except the mode string:
                            // "gridview" for the default layout and "feedviewX" otherwise,
                            // matching the layout manager chosen in onActivityCreated.
                            adapter = layoutType.equals("default") ? new ProductAdapter("gridview",position,sectionName,sectionItems,getActivity(),preferences,(NavigationHost) getActivity(),theme,translations,appId, ServerURL,fragmentTitle) : new ProductAdapter("feedviewX",position,sectionName,sectionItems,getActivity(),preferences,(NavigationHost) getActivity(),theme,translations,appId, ServerURL,fragmentTitle);
                        recyclerView.setAdapter(adapter);
                    }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(getActivity() != null){
            // Restored values replace those from the setters and use the keys written by
            // onSaveInstanceState.
            if (savedInstanceState != null) {
                position = savedInstanceState.getInt("mPos");
                fragmentTitle = savedInstanceState.getString("fragmentTitle");
                content = savedInstanceState.getString("content");
                layoutType = savedInstanceState.getString("layout");
            }
            ServerURL = App.apiUrl;
            appId = App.appId;
            translations = App.translations;
            theme = App.appConfig;
            section = App.contents.get(content);
            if(layoutType.equals("default")){
                // Two columns, so each row of the default layout holds two products.
                lGridLayoutManager = new GridLayoutManager(getActivity(), 2);
                recyclerView.setLayoutManager(lGridLayoutManager);
            }
            else{
                LinearLayoutManager LayoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(LayoutManager);
            }


            // Use the cached list when there is one, otherwise load it
            if (App.initSession()) {
                ProductList cachedList = App.sessionManager.cachedData;
                if (cachedList != null) {
                    // Replaying the cache skips the network and never calls onRefresh. Here a load
                    // starts only when there is no session or no cached list.
                    onTaskCompleted(cachedList);
                    return;
                }
            }
            onRefresh();
        }
    }


    public void setFragmentTitle(String fragmentTitle) {
        this.fragmentTitle = fragmentTitle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the preferences file named by the KEY string. It is later passed to
        // AppUtils.getLanguage to choose the language for tabs and loads.
        preferences = getActivity().getSharedPreferences(getActivity().getString(StringIds.KEY), Context.MODE_PRIVATE);
    }


    public void setContent(String content) {
        this.content = content;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only these four values survive recreation. The product list itself comes back from the
        // session cache or is loaded again.
        outState.putInt("mPos", position);
        outState.putString("fragmentTitle", fragmentTitle);
        outState.putString("content", content);
        outState.putString("layout", layoutType);
    }

    @Override
    public void onRefresh() {
        // When offline, the refresh spinner stops at once and no load starts. When online, a new
        // task replaces loadTask and receives the refresh view, with this fragment as its
        // listener.
        if (AppUtils.isOnline(getActivity())) {
            loadTask = new ProductLoaderTask(ServerURL, appId, fragmentTitle, AppUtils.getLanguage(preferences),this,mPullRefreshView);
            loadTask.execute();
        } else {
            mPullRefreshView.setRefreshing(false);
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
