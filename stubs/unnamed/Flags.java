// Stand-in for a remote-config flag (phenotype flags are not served).
package unnamed;

public interface Flags {
    boolean isEnabled();
}
