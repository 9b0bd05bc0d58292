/*
 * Small stream helpers. readFully copies an input stream into memory in 8 KB chunks and decodes it
 * as UTF-8, and closeQuietly closes anything Closeable, skipping null and swallowing close errors.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public final class StreamUtils {
    /**
     * Reads the stream to its end as UTF-8 text. A read error is rethrown unchecked.
     */
    public static String readFully(InputStream in) {
        // readFully leaves the stream open; the caller still owns and closes it.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            for (int n; (n = in.read(buffer)) != -1; ) {
                // Only the n bytes filled by this read are copied; read returns -1 at the end of
                // the stream.
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Malformed UTF-8 sequences become replacement characters instead of failing.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
