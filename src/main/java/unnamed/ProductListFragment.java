/*
 * Shows the products of one tab of a content section in a RecyclerView that switches between feed,
 * grid and list layouts, with pull to refresh. onCreate reads the preferences, and onCreateView
 * binds the views and layout managers. onActivityCreated then reads the shared App configuration,
 * tints the mode icons, wires the buttons and loads data. Nothing loads unless position and
 * fragmentTitle were set through the setters or restored from saved state. Data comes from the
 * session cache or from ProductLoaderTask, and onTaskCompleted builds three adapters over one list
 * that the buttons swap between.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenbetix.como.library.App;

import java.util.ArrayList;

/**
 * Fragment that lists the products of a navigation item as a feed, a grid or
 * a list, with pull to refresh.
 */
public class ProductListFragment extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener, FragmentListener {
    /**
     * Items of the current tab, shared by all three adapters when they are first built.
     */
    public ArrayList<ProductModel.Product> items;
    public ProductList productList;
    /**
     * -1 means not yet set; it gates both restoring from saved state and loading.
     */
    public int position = -1;
    public String title;
    public String content;
    /**
     * The three adapters differ only in their mode string, and they are null until the first load
     * completes.
     */
    public ProductAdapter feedAdapter;
    public ProductAdapter listAdapter;
    public ProductAdapter gridAdapter;
    public SharedPreferences prefs;
    public LinearLayoutManager linearLayoutManager;
    public GridLayoutManager gridLayoutManager;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public AppConfig theme;
    public Translations translations;
    public View rootView;
    /**
     * Tinted copies of the off icons, each shown on the button of the active mode.
     */
    public Bitmap listBitmap;
    public Bitmap gridBitmap;
    public Bitmap feedBitmap;
    public ImageView listButton;
    public ImageView gridButton;
    public ImageView feedButton;
    public Contents.Section section;
    public ProductLoaderTask productLoader;
    public String appId;
    public String serviceUrl;
    public String fragmentTitle;
    /**
     * Name of the tab at position, used as the key for getSectionItems.
     */
    public String itemName;

    public void setFragmentTitle(String fragmentTitle) {
        this.fragmentTitle = fragmentTitle;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setContent(String content) {
        this.content = content;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved values are used only when the setters have not supplied a position, so values set
        // on a recreated instance win over the bundle.
        if (savedInstanceState != null) {
            if (position == -1) {
                position = savedInstanceState.getInt("mPos");
                content = savedInstanceState.getString("content");
                fragmentTitle = savedInstanceState.getString("fragmentTitle");
            }
        }
        serviceUrl = App.apiUrl;
        appId = App.appId;
        translations = App.translations;
        theme = App.appConfig;
        // The section is looked up by the content key and later indexed by position.
        section = App.contents.get(content);
        // Without a position or title nothing below runs, so no listeners are set and no data is
        // loaded.
        if (position != -1 && fragmentTitle != null) {
            title = fragmentTitle;
            refreshLayout.setColorSchemeColors(theme.getColor("Header"));

            AppUtils.logWebAction("navigationName", title);
            // itemName comes from the tabs for the language stored in prefs, so the list shown
            // depends on that language.
            itemName = section.getTabs(AppUtils.getLanguage(prefs)).get(position).getName();
            AppUtils.logWebAction("navigationName", title);
            // Each mode's off icon is tinted with the theme Header color. The active mode shows
            // its tinted icon and the other two show their on resources.
            feedBitmap = AppUtils.tintBitmap(BitmapFactory.decodeResource(getActivity().getResources(),
                    DrawableResources.kuma_svc_list_btn_01_off),
                    Color.parseColor(theme.getColorString("Header")));
            gridBitmap = AppUtils.tintBitmap(BitmapFactory.decodeResource(getActivity().getResources(),
                    DrawableResources.kuma_svc_list_btn_02_off),
                    Color.parseColor(theme.getColorString("Header")));
            listBitmap = AppUtils.tintBitmap(BitmapFactory.decodeResource(getActivity().getResources(),
                    DrawableResources.kuma_svc_list_btn_03_off),
                    Color.parseColor(theme.getColorString("Header")));

            // Feed is the starting mode, matching the feed adapter attached on the first load.
            feedButton.setImageBitmap(feedBitmap);
            feedButton.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {

                    // Feed and list share the linear manager with no padding and differ only in
                    // the adapter.
                    rootView.setPadding(0,0,0,0);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(feedAdapter);
                    feedButton.setImageBitmap(feedBitmap);
                    gridButton.setImageResource(DrawableResources.kuma_svc_list_btn_02_on);
                    listButton.setImageResource(DrawableResources.kuma_svc_list_btn_03_on);
                }
            });
            gridButton.setImageResource(DrawableResources.kuma_svc_list_btn_02_on);
            gridButton.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    // Grid mode adds 12 px of side padding around a two-column grid; tapping grid
                    // swaps in gridLayoutManager and gridAdapter and tints only the grid icon.
                    rootView.setPadding(12,0,12,0);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(gridAdapter);
                    feedButton.setImageResource(DrawableResources.kuma_svc_list_btn_01_on);
                    gridButton.setImageBitmap(gridBitmap);
                    listButton.setImageResource(DrawableResources.kuma_svc_list_btn_03_on);
                }
            });
            listButton.setImageResource(DrawableResources.kuma_svc_list_btn_03_on);
            listButton.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    rootView.setPadding(0,0,0,0);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(listAdapter);
                    feedButton.setImageResource(DrawableResources.kuma_svc_list_btn_01_on);
                    gridButton.setImageResource(DrawableResources.kuma_svc_list_btn_02_on);
                    listButton.setImageBitmap(listBitmap);
                }
            });
            // Reuses a list cached in the session and only fetches from the network when none is
            // cached.
            if (App.initSession()
                    && App.sessionManager.cachedData != null) {
                onTaskCompleted(App.sessionManager.cachedData);
            } else {
                onRefresh();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.logWebAction("ProductListView", "start");
        prefs = getActivity().getSharedPreferences(getActivity().getString(
                StringIds.KEY), Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated without a parent, so the root's XML layout params are not resolved against
        // container.
        rootView = inflater.inflate(LayoutIds.product_grid_list, null);

        Toolbar toolbar = (Toolbar) rootView.findViewById(ViewIds.my_toolbar);
        toolbar.setBackgroundColor(Color.WHITE);
        feedButton = (ImageView) rootView.findViewById(ViewIds.feedview);
        gridButton = (ImageView) rootView.findViewById(ViewIds.gridview);
        listButton = (ImageView) rootView.findViewById(ViewIds.listview);
        recyclerView = (RecyclerView) rootView.findViewById(ViewIds.recycler_view);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        // Two columns for grid mode; the linear manager is the one set initially.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);

        recyclerView.setLayoutManager(linearLayoutManager);

        refreshLayout = (SwipeRefreshLayout) rootView
                .findViewById(ViewIds.mPullRefreshView);
        // Pulling down calls onRefresh on this fragment.
        refreshLayout.setOnRefreshListener(this);

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onActivityCreated.
        outState.putInt("mPos", position);
        outState.putString("content", content);
        outState.putString("fragmentTitle", fragmentTitle);

    }

    @Override
    public void onRefresh() {
        // Offline, the spinner stops at once and the current list stays.
        if (AppUtils.isOnline(getActivity())) {
            // This fragment is passed as the task's listener; onTaskCompleted is its
            // FragmentListener callback.
            productLoader = new ProductLoaderTask(serviceUrl, appId,
                    fragmentTitle, AppUtils.getLanguage(prefs), this,
                    refreshLayout);
            productLoader.execute();
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Caches the loaded product list in the session so later fragments can skip the fetch.
     */
    @Override
    public void onTaskCompleted(Object object) {
        // A null list changes nothing; a non-null one replaces the session cache before the view
        // is updated.
        try {
            productList = (ProductList) object;
            if (App.initSession()
                    && productList != null) {
                App.sessionManager.cachedData = productList;
                AppUtils.logWebAction("navigationName", fragmentTitle);
                // With adapters already attached, each adapter gets a fresh item list. On the
                // first load, the three adapters are created over one shared list and feed mode is
                // shown.
                if(recyclerView.getAdapter() != null){
                    gridAdapter.setItems(productList.getSectionItems(itemName));
                    gridAdapter.notifyDataSetChanged();
                    listAdapter.setItems(productList.getSectionItems(itemName));
                    listAdapter.notifyDataSetChanged();
                    feedAdapter.setItems(productList.getSectionItems(itemName));
                    feedAdapter.notifyDataSetChanged();
                }else{
                    // Recomputes itemName for the current language before the adapters are
                    // created.
                    itemName = section.getTabs(AppUtils.getLanguage(prefs)).get(position).getName();
                    items = productList.getSectionItems(itemName);
                    // The adapters receive the activity cast to NavigationHost, so the host
                    // activity must implement it; a failing cast is caught below.
                    feedAdapter = new ProductAdapter("feedview",position, itemName, items,
                            getActivity(), prefs, (NavigationHost) getActivity(), theme,translations, appId, serviceUrl, fragmentTitle);
                    gridAdapter = new ProductAdapter("gridview",position, itemName, items,
                            getActivity(), prefs, (NavigationHost) getActivity(), theme,translations, appId, serviceUrl, fragmentTitle);
                    listAdapter = new ProductAdapter("listview",position, itemName, items,
                            getActivity(), prefs, (NavigationHost) getActivity(), theme,translations, appId, serviceUrl, fragmentTitle);
                    recyclerView.setAdapter(feedAdapter);
                }
            }
        } catch (Exception e) {
            // Any failure, including a result that is not a ProductList, leaves the list as it
            // was.
            e.printStackTrace();
        }
    }


}
