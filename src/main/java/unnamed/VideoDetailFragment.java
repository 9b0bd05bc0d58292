package unnamed;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenbetix.como.library.App;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The detail tab of a course video: the back-end's details of the video (getVideoDetail).
 */
public class VideoDetailFragment extends Fragment {
    public String videoId, appId;
    public TextView detailText;
    public DetailTask task;

    public void setVideo(String videoId, String appId) {
        this.videoId = videoId;
        this.appId = appId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        detailText = new TextView(getActivity());
        detailText.setPadding(24, 24, 24, 24);
        task = new DetailTask();
        task.execute();
        return detailText;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        task.cancel(true);
    }

    public class DetailTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            try {
                JSONObject answer = JsonFetcher.fetch(App.tokenValue + "?action=getVideoDetail&appId=" + Uri.encode(appId)
                        + "&videoId=" + Uri.encode(videoId));
                if (answer != null && answer.optBoolean("status"))
                    return answer.getJSONObject("data").getString("detail");
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String detail) {
            if (detail != null)
                detailText.setText(detail);
        }
    }
}
