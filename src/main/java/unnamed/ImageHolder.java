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
     * @param icon           the drawable to set
     * @param color          the tint color
     * @param selectedIcon   the drawable for the selected state
     * @param selectedColor  the tint color for the selected state
     * @param isTinted       true if the image should be tinted
     * @param imageView      the ImageView to set the image in
     */
    public static void bindImage(Drawable icon, int color, Drawable selectedIcon, int selectedColor, boolean isTinted, ImageView imageView) {
        // A null first drawable hides the view with GONE, so it takes no space, whatever the other
        // arguments are.
        if (icon != null) {
            // With a selected-state drawable the two images switch with selection; without one,
            // only the tint can change.
            if (selectedIcon != null) {
                if (isTinted) {
                    imageView.setImageDrawable(new TintedStateDrawable(icon, selectedIcon, color, selectedColor));
                } else {
                    imageView.setImageDrawable(UIUtils.getIconStateList(icon, selectedIcon));
                }
            } else {
                if (isTinted) {
                    imageView.setImageDrawable(new TintedStateDrawable(icon, color, selectedColor));
                } else {
                    // Untinted with no selected drawable: the image is set as given and both
                    // colors are ignored.
                    imageView.setImageDrawable(icon);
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
