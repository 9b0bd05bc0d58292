// Stand-in for a remote-config flag pair (phenotype flags are not served).
package unnamed;

public interface FeatureConfig {
    boolean isEnabled();

    boolean isFlagSet();
}
