/*
 * Shows a loaded Drawable by setting it directly on the imageView field inherited from
 * ImageViewTarget.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class DrawableImageTarget extends ImageViewTarget<Drawable> {
    public DrawableImageTarget(ImageView imageView) {
        super(imageView);
    }

    @Override
    public void onResourceReady(Drawable drawable) {
        this.imageView.setImageDrawable(drawable);
    }
}
