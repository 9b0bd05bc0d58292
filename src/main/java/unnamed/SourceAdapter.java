/*
 * Exposes a DataSource as a StreamSource by passing the id, stream and keys straight through.
 * getSize returns -1 whatever the wrapped source holds.
 */
package unnamed;

import java.io.InputStream;

public class SourceAdapter
implements StreamSource {
    public final DataSource source;

    public SourceAdapter(DataSource dataSource) {
        this.source = dataSource;
    }

    @Override
    public String getSourceId() {
        return this.source.getSourceId();
    }

    @Override
    public InputStream openStream() {
        return this.source.openStream();
    }

    @Override
    public String[] getKeys() {
        return this.source.getKeys();
    }

    @Override
    public long getSize() {
        return -1L;
    }
}
