// Stand-in for javax.inject's Provider as the remote-config flag holders use it (not on the class path).
package unnamed;

public interface Provider<T> {
    T get();
}
