package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * In-memory store kept by App.sessionManager for the life of the process (App.initSession).
 */
public class SessionManager {
    /** Album photos by album id: cached by AlbumListAdapter, read by AlbumGridFragment and the photo viewer. */
    public HashMap<String, AlbumPhotos> albums = new HashMap<>();
    public ProductList cachedData;
    public ContentData cachedContent;
    public ArrayList<Course> courses;
    public HashMap<String, ContentData> contents = new HashMap<>();

    public AlbumPhotos getAlbum(String albumId) {
        return albums.get(albumId);
    }

    /** Files a video list under its own list key. */
    public void saveContent(ContentData data) {
        contents.put(data.key, data);
    }

    public ContentData getContent(String key) {
        return contents.get(key);
    }
}
