package unnamed;

/**
 * A DataSource that also knows its size in bytes (-1 if unknown).
 */
public interface StreamSource extends DataSource {
    long getSize();
}
