/*
 * Holds only an empty nested InfoWindowListener interface with no methods.
 */
package unnamed;

public class MapController {
    public interface InfoWindowListener {
    }
}
