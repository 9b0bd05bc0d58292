package unnamed;

import com.squareup.picasso.LruCache;

/**
 * ImageLoader's memory cache of decoded bitmaps, at most maxSize bytes.
 */
public class MemoryCacheConfig extends LruCache {
    public MemoryCacheConfig(int maxSize) {
        super(maxSize);
    }
}
