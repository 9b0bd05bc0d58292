/*
 * Shows one tab's content items in a RecyclerView with pull-to-refresh. onActivityCreated looks up
 * the tab from `getContentFrom` and `mPos`, using the content's tabs in the saved language, and
 * derives the cache key and list key. It shows content the session manager already holds for that
 * key, or else calls onRefresh, which starts a VideoListLoader when online. The loader reports
 * back through onTaskCompleted, which stores the result in the session and either updates the
 * adapter or creates it. setContentKey and setPosition must be called before onActivityCreated, or
 * the values restored from saved state. Exceptions during setup or completion are printed, and the
 * list stays as it was.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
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

import java.util.List;

public class VideoListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        FragmentListener {

    public View rootView;
    public RecyclerView mRecyclerView;
    public ItemAdapter mVideoListAdapter;
    public SwipeRefreshLayout mPullRefreshView;
    /**
     * Kept so onDestroyView can cancel a load that is still running.
     */
    public VideoListLoader mGetVideoListTask;
    public ContentData mVideoList;
    public String TAG = VideoListFragment.class.getSimpleName();
    /**
     * -1 means no tab position has been set; the adapter is not created while it holds that value.
     */
    public int mPos =  -1;
    /**
     * `VideoListKey` is the cache key and `listKey` is the key combined with the tab's key; both
     * are handed to the loader.
     */
    public String getContentFrom, VideoListKey, listKey,
            apiUrl, appId;
    public AppConfig theme;
    public Contents contents;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null)
            rootView = null;
        // Cancels a running load so it does not report to a fragment whose view is gone.
        if (mGetVideoListTask != null) {
            mGetVideoListTask.cancel(true);
            mGetVideoListTask = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(
                LayoutIds.m_general_recycle_with_refresh_view, container, false);
        mRecyclerView = (RecyclerView) rootView
                .findViewById(ViewIds.recycler_view);
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(getActivity(), ColorIds.white));
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(
                getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mPullRefreshView = (SwipeRefreshLayout) rootView
                .findViewById(ViewIds.mPullRefreshView);
        mPullRefreshView.setOnRefreshListener(this);

        return rootView;
    }

    @Override
    public void onTaskCompleted(Object result) {
        try {
            // A result that is not ContentData throws ClassCastException, which the catch below
            // prints.
            mVideoList = (ContentData) result;

            // The result is stored and shown only when the session can be initialised; otherwise
            // it is dropped.
            if (App.initSession()) {
                if (mVideoList != null) {
                    App.sessionManager.saveContent(mVideoList);
                    //refresh videolist

                    if (mRecyclerView.getAdapter() != null) {
                        mVideoListAdapter.setData(mVideoList);
                        mVideoListAdapter.refresh();
                    } else {
                        // With no position set, the first result is stored but nothing is shown.
                        if (mPos != -1) {
                            mVideoListAdapter = new ItemAdapter(
                                    getActivity(), mVideoList, theme,
                                    getClass().getSimpleName(),
                                    theme);

                            mRecyclerView
                                    .setAdapter(mVideoListAdapter);
                            AppUtils.logWebAction(TAG,
                                    "mRecyclerView.setAdapter(mVideoListAdapter);");

                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppUtils.logWebAction(TAG, "onActivityCreated");
        try {
            if (savedInstanceState != null) {
                // These keys match the ones written in onSaveInstanceState().
                mPos = savedInstanceState.getInt("position");
                getContentFrom = savedInstanceState
                        .getString("getcontent");
            }

            theme = App.appConfig;
            contents = App.contents;
            apiUrl = App.apiUrl;
            appId = App.appId;
            SharedPreferences prefs = getActivity().getSharedPreferences(getActivity()
                    .getString(StringIds.KEY), Context.MODE_PRIVATE);

            List<Contents.TabItem> lists = contents
                    .get(getContentFrom)
                    .getTabs(AppUtils.getLanguage(prefs));
            // With `mPos` at -1 or past the tab count, this throws; the catch below prints it and
            // nothing is loaded.
            String item_with_number = lists.get(mPos).getKey();

            VideoListKey = contents.get(getContentFrom).getKeyMap()
                    .get(item_with_number);

            // Concatenates the mapped key and the tab key, so "videos" and "tab2" give
            // "videostab2".
            listKey = VideoListKey + item_with_number;

            mPullRefreshView.setColorSchemeColors(theme.getColor("Header"));
            if (App.initSession()) {
                // Cached content is shown without a network call; a cache miss or an uninitialised
                // session falls through to onRefresh.
                if (App.sessionManager.getContent(VideoListKey) != null) {
                    onTaskCompleted(App.sessionManager.getContent(VideoListKey));
                } else {
                    onRefresh();

                }
            } else {
                onRefresh();

            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    public void setContentKey(String content) {
        getContentFrom = content;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("position", mPos);
        savedInstanceState.putString("getcontent", getContentFrom);
    }

    @Override
    public void onRefresh() {
        // When offline, only the spinner is stopped and nothing is loaded.
        if (AppUtils.isOnline(getActivity())) {

            // The loader gets the refresh view so it can end the spinner, and this fragment as the
            // callback for onTaskCompleted.
            mGetVideoListTask = new VideoListLoader(getActivity(),
                    listKey, VideoListKey, mPullRefreshView,
                    apiUrl, appId, this);
            mGetVideoListTask.execute();
        } else {
            mPullRefreshView.setRefreshing(false);
        }
    }

    /**
     * Must be called before onActivityCreated, which uses the value to pick the tab.
     */
    public void setPosition(int position) {
        mPos = position;
    }
}
