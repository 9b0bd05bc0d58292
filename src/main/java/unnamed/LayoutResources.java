/*
 * Copies two row layout ids from the generated R class for use elsewhere.
 */
package unnamed;

/** Layout ids. */
public final class LayoutResources {
    public static final int album_row = R.layout.album_row;
    public static final int manager_row = R.layout.manager_row;
}
