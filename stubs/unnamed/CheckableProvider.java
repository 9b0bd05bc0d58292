// Stand-in for a remote-config flag factory (phenotype flags are not served): the flag keeps its default, not ready.
package unnamed;

public final class CheckableProvider implements Provider<Checkable> {
    @Override
    public Checkable get() {
        return () -> false;
    }
}
