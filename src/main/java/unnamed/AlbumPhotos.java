package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One album's photo urls, parsed from the getAlbumPhoto answer {"status":true,"data":[{"url"},...]}
 * and kept in App.sessionManager.albums under the album id. A refused answer throws JSONException.
 */
public class AlbumPhotos extends ArrayList<String> {

    public AlbumPhotos(JSONObject json) throws JSONException {
        JSONArray data = json.getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            add(data.getJSONObject(i).getString("url"));
        }
    }
}
