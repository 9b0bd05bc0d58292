package unnamed;

import android.content.Context;

import com.mikepenz.iconics.IconicsDrawable;

/**
 * An icon drawn as text on a coloured background (Iconics' IconicsDrawable).
 */
public class IconDrawable extends IconicsDrawable {
    public IconDrawable(Context context) {
        super(context);
    }

    public void setIconText(String text) {
        iconText(text);
    }

    public void setBackgroundColorRes(int colorRes) {
        backgroundColorRes(colorRes);
    }

    public void setSizeDp(int size) {
        sizeDp(size);
    }
}
