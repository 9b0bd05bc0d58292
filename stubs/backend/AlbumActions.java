/* Stand-in back-end: the album page's actions (an app's album list, one album's photos). */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

final class AlbumActions {
    /** Photos answered without fullList=true: a preview of the album's first ones. */
    static final int PREVIEW = 3;

    static void register(Map<String, Backend.Action> actions) {
        actions.put("getAlbumList", AlbumActions::list);
        actions.put("getAlbumPhoto", AlbumActions::photos);
    }

    /** The app's albums, each with its id, name, cover and photo count; an unknown app is refused. */
    static Object list(Backend b, Map<String, String> p) throws Exception {
        JSONArray albums = b.data.getJSONObject("albums").optJSONArray(String.valueOf(p.get("appId")));
        if (albums == null) return new JSONObject().put("status", false).put("message", "Unknown app");
        JSONArray data = new JSONArray();
        for (int i = 0; i < albums.length(); i++) {
            JSONObject album = albums.getJSONObject(i);
            data.put(new JSONObject().put("id", album.getString("id")).put("name", album.getString("name"))
                    .put("cover", album.getString("cover")).put("count", album.getJSONArray("photos").length()));
        }
        return new JSONObject().put("status", true).put("data", data);
    }

    /** One album's photo urls (all of them with fullList=true, else the first PREVIEW); an unknown album is refused. */
    static Object photos(Backend b, Map<String, String> p) throws Exception {
        JSONArray albums = b.data.getJSONObject("albums").optJSONArray(String.valueOf(p.get("appId")));
        for (int i = 0; albums != null && i < albums.length(); i++) {
            JSONObject album = albums.getJSONObject(i);
            if (!album.getString("id").equals(p.get("albumId"))) continue;
            JSONArray photos = album.getJSONArray("photos"), data = new JSONArray();
            int n = "true".equals(p.get("fullList")) ? photos.length() : Math.min(PREVIEW, photos.length());
            for (int j = 0; j < n; j++) data.put(new JSONObject().put("url", photos.getString(j)));
            return new JSONObject().put("status", true).put("data", data);
        }
        return new JSONObject().put("status", false).put("message", "Unknown album");
    }
}
