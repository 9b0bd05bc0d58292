// Stand-in for a remote-config flag set (phenotype flags are not served).
package unnamed;

public interface FeatureFlagSet {
    boolean check();
}
