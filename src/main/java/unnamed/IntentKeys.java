package unnamed;

/**
 * Extra names of the photo viewer's intent (ImagePagerActivity) and of its fragment's arguments.
 */
public final class IntentKeys {
    public static final String ALBUM_POS = "Album Pos";
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_POSITION = "position";
}
