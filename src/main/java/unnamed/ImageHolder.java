package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.mikepenz.materialize.util.UIUtils;

public class ImageHolder {
    /**
     * -1 means no resource id was given; the Drawable constructor leaves it at -1.
     */
    public int resourceId = -1;

    public Drawable drawable;
    public Bitmap bitmap;
    public Uri uri;

    /**
     * Only the resource id is set; drawable, bitmap and uri stay null.
     */
    public ImageHolder(int resourceId) {
        this.resourceId = resourceId;
    }

    public ImageHolder(Drawable drawable) {
        this.drawable = drawable;
    }

    /**
     * sets an image to an ImageView, or hides the ImageView if there is no image
     *
     * @param d              the drawable to set
     * @param color          the tint color
     * @param drawable       the drawable for the selected state
     * @param selected_color the tint color for the selected state
     * @param isTinted       true if the image should be tinted
     * @param imageView      the ImageView to set the image in
     */
    public static void bindImage(Drawable d, int color, Drawable drawable, int selected_color, boolean isTinted, ImageView imageView) {
        // A null first drawable hides the view with GONE, so it takes no space, whatever the other
        // arguments are.
        if (d != null) {
            // With a selected-state drawable the two images switch with selection; without one,
            // only the tint can change.
            if (drawable != null) {
                if (isTinted) {
                    imageView.setImageDrawable(new TintedStateDrawable(d, drawable, color, selected_color));
                } else {
                    imageView.setImageDrawable(UIUtils.getIconStateList(d, drawable));
                }
            } else {
                if (isTinted) {
                    imageView.setImageDrawable(new TintedStateDrawable(d, color, selected_color));
                } else {
                    // Untinted with no selected drawable: the image is set as given and both
                    // colors are ignored.
                    imageView.setImageDrawable(d);
                }
            }
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * helper to get the Bitmap
     *
     * @return the Bitmap
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * helper to get the drawable
     *
     * @return the Drawable
     */
    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * helper to get the resource
     *
     * @return the resource
     */
    public int getResourceId() {
        return resourceId;
    }

    /**
     * helper to get the Uri
     *
     * @return the Uri
     */
    public Uri getUri() {
        return uri;
    }
}
