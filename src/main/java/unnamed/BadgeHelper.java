package unnamed;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * The unread count on the launcher icon (ShortcutBadger), where the launcher shows one.
 */
public class BadgeHelper {
    public static void clear(Context context) {
        ShortcutBadger.removeCount(context);
    }

    public static void setCount(Context context, int count) {
        ShortcutBadger.applyCount(context, count);
    }
}
