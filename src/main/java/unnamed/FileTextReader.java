/*
 * Reads a whole file into a String by opening a buffered stream on its path and passing it to
 * StreamUtils.readFully. The stream is closed in finally even when reading fails.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/** Provides a method for reading the text from a file. */
public class FileTextReader implements TextFileLoader.Reader {

    @Override
    public String readFile(File file) throws FileNotFoundException {
        return readFile(file.getPath());
    }

    public static String readFile(String path) throws FileNotFoundException {
        BufferedInputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(path));
            return StreamUtils.readFully(inputStream);
        } finally {
            StreamUtils.closeQuietly(inputStream);
        }
    }

}
