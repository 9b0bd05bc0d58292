package unnamed;

/**
 * All behaviour comes from BaseColoredDrawerItem; the type parameter is bound to this class itself.
 */
public class ColoredDrawerItem extends BaseColoredDrawerItem<ColoredDrawerItem> {
}
