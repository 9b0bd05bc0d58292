/*
 * Built from a list key and that list's JSON array of videos, turning each entry into a
 * ContentItem in array order. A missing title or body becomes an empty string, while a missing
 * videoId throws JSONException and aborts the whole list.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One video list from the back-end: its list key and its videos (title, body, YouTube video id).
 */
public class ContentData {
    public String key;
    public ArrayList<ContentItem> items = new ArrayList<>();

    public ContentData(String key, JSONArray videos) throws JSONException {
        this.key = key;
        for (int i = 0; i < videos.length(); i++) {
            JSONObject video = videos.getJSONObject(i);
            items.add(new ContentItem(video.optString("title"), video.optString("body"), video.getString("videoId")));
        }
    }

    /**
     * Being Serializable, an item can be put into an Intent extra or a Bundle.
     */
    public static class ContentItem implements Serializable {
        public String title, body, videoId;

        public ContentItem(String title, String body, String videoId) {
            this.title = title;
            this.body = body;
            this.videoId = videoId;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getVideoId() {
            return videoId;
        }
    }
}
