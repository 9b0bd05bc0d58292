package unnamed;

/**
 * All behaviour comes from BaseLayoutBuilder; the type parameter is bound to this class itself.
 */
public class LayoutBuilder extends BaseLayoutBuilder<LayoutBuilder> {
}
