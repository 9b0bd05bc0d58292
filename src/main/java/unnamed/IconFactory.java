package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.mikepenz.materialdrawer.util.DrawerUIUtils;

/**
 * The side drawer's default profile placeholder.
 */
public class IconFactory {
    public static Drawable getPlaceholder(Context context) {
        return DrawerUIUtils.getPlaceHolder(context);
    }
}
