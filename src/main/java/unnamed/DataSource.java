/*
 * Declares a readable source: an identifier, an input stream to open, and key strings.
 */
package unnamed;

import java.io.InputStream;

public interface DataSource {
    String getSourceId();

    InputStream openStream();

    String[] getKeys();
}
