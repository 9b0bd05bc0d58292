package unnamed;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.RequestCreator;
import com.zenbetix.como.library.App;

import org.json.JSONObject;

/**
 * The newsView page: lists the posts of the feed that its menu item's action names, and a tap opens
 * the screen that fits the post: a coupon, a video, a web page, or the news item. It is also the
 * FeedListener that reloads the feed after a coupon is redeemed or used.
 */
public class NewsFragment extends Fragment implements FeedListener {

    public int position = -1;
    public String name;
    public String feedId;
    public String uuid;
    public CouponList posts = new CouponList();
    public ListView listView;
    public NewsListAdapter adapter;
    public LoadNewsTask loadTask;

    public void setParams(int position, String name) {
        this.position = position;
        this.name = name;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_list, container, false);
        listView = view.findViewById(R.id.news_list);
        adapter = new NewsListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int index, long id) {
                openPost(index);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("mPos");
            name = savedInstanceState.getString("fragmentTitle");
        }
        if (position == -1)
            return;
        // The menu item's action names the feed through its value in the action map.
        feedId = App.actions.getValue(App.menu.getAction(position));
        uuid = AppUtils.getAndroidId(getActivity());
        if (AppUtils.isNetworkAvailable(getActivity())) {
            loadTask = new LoadNewsTask();
            loadTask.execute();
        } else {
            AppUtils.showNoNetworkDialog(getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mPos", position);
        outState.putString("fragmentTitle", name);
    }

    /**
     * Fetches the feed's posts; building the CouponList then fetches this device's coupon states.
     * Blocks, so it runs off the main thread.
     */
    public CouponList loadPosts() throws Exception {
        String url = App.apiUrl + "?action=getNewsFeed&appId=:app_id&feedId=:feed_id"
                .replace(":app_id", App.appId).replace(":feed_id", Uri.encode(feedId));
        AppUtils.logWebAction("getNewsFeed", url);
        JSONObject feed = JsonFetcher.fetch(url);
        return new CouponList(feed.getJSONArray("data"), App.appId, App.apiUrl, uuid);
    }

    public void showPosts(CouponList list) {
        posts = list;
        adapter.notifyDataSetChanged();
    }

    /**
     * A post with coupon counts opens the coupon screen, one with a video the video screen, one with
     * no picture but a button URL that web page; any other opens the news item (the feed variant
     * in the sports app).
     */
    public void openPost(int index) {
        CouponList.Coupon post = posts.get(index);
        NavigationHost host = (NavigationHost) getActivity();
        ToolbarFragment screen;
        if (post.getCouponIssued() != null) {
            CouponDetailFragment coupon = new CouponDetailFragment();
            coupon.bindData(post, posts.getStatusMap(), this, host);
            screen = coupon;
        } else if (post.getVideoUrl() != null) {
            NewsVideoFragment video = new NewsVideoFragment();
            video.bindNews(post, host);
            screen = video;
        } else if (post.getFullPicture() == null && post.getButtonUrl() != null) {
            host.showFragment(true, WebPageFragment.newInstance(post.getButtonUrl(),
                    App.appConfig.getColor("Header_Font"), App.appConfig.getColor("Header")), 0);
            return;
        } else if ("com.zenbetix.sports.reformabit".equals(AppUtils.getAppIdFromContext(getActivity()))) {
            NewsFeedItemFragment feedItem = new NewsFeedItemFragment();
            feedItem.bindNews(post);
            screen = feedItem;
        } else {
            NewsDetailFragment detail = new NewsDetailFragment();
            detail.bind(post, host);
            screen = detail;
        }
        // The coupon screen finds its post again by this index after each reload.
        screen.setPosition(index);
        screen.setTitle(App.translations.translate(AppUtils.getLanguage(getActivity().getSharedPreferences(getActivity().getString(R.string.KEY), 0)), name));
        host.showFragment(true, screen, 0);
    }

    // Called from the coupon screen's worker thread; the caller hears back on the main thread.
    @Override
    public void onFeedLoaded(final FragmentListener caller) {
        CouponList list = null;
        try {
            list = loadPosts();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final CouponList reloaded = list;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (reloaded != null)
                    showPosts(reloaded);
                caller.onTaskCompleted(reloaded);
            }
        });
    }

    public class LoadNewsTask extends AsyncTask<Void, Void, CouponList> {
        @Override
        public CouponList doInBackground(Void... params) {
            try {
                return loadPosts();
            } catch (Exception e) {
                // A failed load leaves the list empty.
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(CouponList list) {
            if (list != null)
                showPosts(list);
        }
    }

    // One row a post: its picture and its name.
    public class NewsListAdapter extends BaseAdapter {
        public int getCount() {
            return posts.size();
        }

        public Object getItem(int index) {
            return posts.get(index);
        }

        public long getItemId(int index) {
            return index;
        }

        public View getView(int index, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : getActivity().getLayoutInflater().inflate(R.layout.news_row, parent, false);
            CouponList.Coupon post = posts.get(index);
            TextView title = row.findViewById(R.id.row_title);
            title.setText(post.getName());
            title.setTypeface(App.typeface);
            title.setTextColor(App.appConfig.getColor("Font_main"));
            RequestCreator image = App.imageLoader.load(post.getFullPicture());
            image.placeholder(R.drawable.loading);
            image.error(R.drawable.loading);
            image.into((ImageView) row.findViewById(R.id.row_icon));
            return row;
        }
    }
}
