/*
 * Shows the shared App.chatHistoryAdapter in a vertical list after pointing it at one video.
 * setVideo stores the ids, and onCreateView encodes the video id with the Facebook login id and
 * sets the result on the adapter.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.zenbetix.como.library.App;

/**
 * The detail tab of a course video: the signed-in member's chat history (App.chatHistoryAdapter) narrowed to
 * this video.
 */
public class VideoDetailFragment extends Fragment {
    public String videoId, appId;

    /**
     * Must be called before the view is created; the ids are held only in fields, not in saved
     * state.
     */
    public void setVideo(String videoId, String appId) {
        this.videoId = videoId;
        this.appId = appId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(getActivity());
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Requires a current Facebook access token; the key joins "FB" and the user id, like
        // loginType plus loginId in the member requests.
        App.chatHistoryAdapter.setVideoId(AppUtils.encodeWithKey(videoId, "FB" + AccessToken.getCurrentAccessToken().getUserId()));
        // The adapter is shared, so the video id set by the page created last applies to every
        // list showing it.
        list.setAdapter(App.chatHistoryAdapter);
        return list;
    }
}
