package unnamed;

import com.mikepenz.materialdrawer.util.DrawerImageLoader;

/**
 * The side drawer's image loader (MaterialDrawer's DrawerImageLoader). Type names are the drawer's
 * image tags, which arrive in PlaceholderProvider.getPlaceholder as strings.
 */
public class IconProvider {
    public enum Type { PROFILE, ACCOUNT_HEADER }

    public static void init(PlaceholderProvider provider) {
        DrawerImageLoader.init(provider);
    }
}
