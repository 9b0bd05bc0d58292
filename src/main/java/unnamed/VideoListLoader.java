package unnamed;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Loads the video list of one tab, filed under the tab's list key.
 */
public class VideoListLoader extends LoadItemsTask {

    public VideoListLoader(Context context, String listKey, String videoListKey, SwipeRefreshLayout refreshLayout,
                           String apiBase, String appId, FragmentListener listener) {
        super(context, 0, refreshLayout, videoListKey, apiBase, appId, listener);
    }
}
