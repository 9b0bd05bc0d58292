/*
 * Declares an empty generic interface with no members or behavior.
 */
package unnamed;

public interface Marker<T> {}
