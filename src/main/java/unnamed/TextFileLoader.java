/*
 * Declares Reader, a callback that turns a file into a string or fails with FileNotFoundException.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;

public final class TextFileLoader {
    public interface Reader {
        String readFile(File file) throws FileNotFoundException;
    }
}
