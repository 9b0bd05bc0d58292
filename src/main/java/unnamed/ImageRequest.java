package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.RequestCreator;

/**
 * One image load of ImageLoader (a Picasso RequestCreator): options, then into(...) starts it.
 * The callers spell some options two ways; each second spelling runs the first.
 */
public class ImageRequest {
    final RequestCreator creator;

    ImageRequest(RequestCreator creator) {
        this.creator = creator;
    }

    public ImageRequest placeholder(int resId) { creator.placeholder(resId); return this; }
    public ImageRequest setPlaceholder(int resId) { return placeholder(resId); }
    public ImageRequest a(int resId) { return placeholder(resId); }
    public ImageRequest placeholder(Drawable drawable) { creator.placeholder(drawable); return this; }
    public ImageRequest noPlaceholder() { creator.noPlaceholder(); return this; }
    public ImageRequest prepare() { return noPlaceholder(); }
    public ImageRequest error(int resId) { creator.error(resId); return this; }
    public ImageRequest setError(int resId) { return error(resId); }
    public ImageRequest b(int resId) { return error(resId); }
    public ImageRequest fit() { creator.fit(); return this; }
    public ImageRequest resize(int width, int height) { creator.resize(width, height); return this; }
    public ImageRequest centerCrop() { creator.centerCrop(); return this; }
    public ImageRequest crop() { return centerCrop(); }
    public ImageRequest centerInside() { creator.centerInside(); return this; }
    public ImageRequest onlyScaleDown() { creator.onlyScaleDown(); return this; }
    public ImageRequest noFade() { creator.noFade(); return this; }
    public ImageRequest disableCrossFade() { return noFade(); }

    /** Neither reads nor stores the memory cache, so each load fetches again. */
    public ImageRequest disableMemoryCache() { creator.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE); return this; }

    public void into(ImageView view) { creator.into(view); }
    public void into(ImageView view, ImageCallback callback) { creator.into(view, callback); }
    public void a(ImageView view, ImageCallback callback) { into(view, callback); }
    public void into(ImageTarget target) { creator.into(target); }
}
