package unnamed;

import java.io.File;

/**
 * Where the image disk cache lives and how many bytes it may hold.
 */
public class DiskCacheConfig {
    final File directory;
    final long maxSize;

    public DiskCacheConfig(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }
}
