package unnamed;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

/**
 * The OkHttp client behind ImageLoader, with its disk cache set from a DiskCacheConfig.
 */
public class ImageCacheBuilder extends OkHttpClient {
    public OkHttpClient setCache(DiskCacheConfig config) {
        return setCache(new Cache(config.directory, config.maxSize));
    }
}
