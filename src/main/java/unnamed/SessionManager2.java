package unnamed;

import java.util.HashMap;

/**
 * In-memory store kept by App.sessionManager for the life of the process (App.initSession).
 */
public class SessionManager2 {
    /** Album photos by album id: cached by AlbumListAdapter, read by AlbumTarget and the photo viewer. */
    public HashMap<String, AlbumPhotos> albums = new HashMap<>();

    public AlbumPhotos getAlbum(String albumId) {
        return albums.get(albumId);
    }
}
