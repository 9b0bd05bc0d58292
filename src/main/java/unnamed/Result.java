package unnamed;

/**
 * What a ResultListener receives; nothing creates one.
 */
public interface Result {
}
