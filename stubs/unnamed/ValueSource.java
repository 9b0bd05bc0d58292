// Stand-in for Guava's Supplier as the remote-config flag holders use it (not on the class path).
package unnamed;

public interface ValueSource<T> {
    T get();
}
