package unnamed;

/**
 * Lets callers ask whether an object can be used yet.
 */
public interface Checkable
{
    /**
     * Checks if object is ready
     */
    public boolean isReady();
}
