package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.squareup.picasso.Picasso;

/**
 * The app's image loader (App.imageLoader): a Picasso instance, built by App.onCreate.
 */
public class ImageLoader {
    public enum LoadedFrom { MEMORY, DISK, NETWORK }

    final Picasso picasso;

    ImageLoader(Picasso picasso) {
        this.picasso = picasso;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(Picasso.with(context));
    }

    public static void setSingletonInstance(ImageLoader loader) {
        Picasso.setSingletonInstance(loader.picasso);
    }

    public ImageRequest load(String path) {
        return new ImageRequest(picasso.load(path));
    }

    public ImageRequest a(String path) {
        return load(path);
    }

    public ImageRequest load(Uri uri) {
        return new ImageRequest(picasso.load(uri));
    }

    public static class Builder {
        final Picasso.Builder builder;

        public Builder(Context context) {
            builder = new Picasso.Builder(context);
        }

        public void downloader(CacheLoaderWrapper downloader) {
            builder.downloader(downloader);
        }

        public void defaultBitmapConfig(Bitmap.Config config) {
            builder.defaultBitmapConfig(config);
        }

        public void memoryCache(MemoryCacheConfig cache) {
            builder.memoryCache(cache);
        }

        public void indicatorsEnabled(boolean enabled) {
            builder.indicatorsEnabled(enabled);
        }

        public ImageLoader build() {
            return new ImageLoader(builder.build());
        }
    }
}
