package unnamed;

import com.squareup.picasso.OkHttpDownloader;

/**
 * ImageLoader's downloader: fetches over the given OkHttp client and its disk cache.
 */
public class CacheLoaderWrapper extends OkHttpDownloader {
    public CacheLoaderWrapper(ImageCacheBuilder client) {
        super(client);
    }
}
