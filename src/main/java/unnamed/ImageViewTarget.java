package unnamed;

import android.widget.ImageView;

/**
 * A target that shows the loaded resource in an ImageView.
 */
public abstract class ImageViewTarget<T> extends BaseTarget<T> {
    public final ImageView imageView;

    public ImageViewTarget(ImageView imageView) {
        this.imageView = imageView;
    }

    public abstract void onResourceReady(T resource);
}
