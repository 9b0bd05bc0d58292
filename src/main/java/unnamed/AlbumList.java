package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The albums of an album page, parsed from the getAlbumList answer
 * {"status":true,"data":[{"id","name","cover","count"},...]}. A refused answer has no "data" and
 * throws JSONException.
 */
public class AlbumList extends ArrayList<AlbumList.Album> {

    public AlbumList(JSONObject json) throws JSONException {
        JSONArray data = json.getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            JSONObject o = data.getJSONObject(i);
            add(new Album(o.getString("id"), o.getString("name"), o.getString("cover"), o.getInt("count")));
        }
    }

    public static class Album {
        public String id, name, cover;
        public int count;

        public Album(String id, String name, String cover, int count) {
            this.id = id;
            this.name = name;
            this.cover = cover;
            this.count = count;
        }

        /** Photo count. */
        public int getCount() {
            return count;
        }

        /** Album id, as getAlbumPhoto takes it. */
        public String getId() {
            return id;
        }

        /** Album name. */
        public String getName() {
            return name;
        }

        /** Cover image url. */
        public String getCoverUrl() {
            return cover;
        }
    }
}
