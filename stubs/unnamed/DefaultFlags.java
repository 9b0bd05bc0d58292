// Stand-in for a remote-config flag's default (phenotype flags are not served): off.
package unnamed;

public final class DefaultFlags implements Flags {
    @Override
    public boolean isEnabled() {
        return false;
    }
}
