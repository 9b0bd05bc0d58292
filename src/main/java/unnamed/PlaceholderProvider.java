package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.mikepenz.materialdrawer.util.AbstractDrawerImageLoader;

/**
 * How the side drawer shows a profile or header image: the placeholder for a tag, and the load of
 * the image itself.
 */
public abstract class PlaceholderProvider extends AbstractDrawerImageLoader {
    public Drawable getPlaceholder(Context context, String tag) {
        return super.placeholder(context, tag);
    }

    public abstract void loadImage(ImageView imageView, Uri uri, Drawable placeholder);

    @Override
    public Drawable placeholder(Context context, String tag) {
        return getPlaceholder(context, tag);
    }

    @Override
    public void set(ImageView imageView, Uri uri, Drawable placeholder, String tag) {
        loadImage(imageView, uri, placeholder);
    }
}
