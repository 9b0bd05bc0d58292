// Stand-in for a remote-config value set's defaults (phenotype flags are not served): nothing loaded.
package unnamed;

public final class DefaultTrackInfo implements TrackInfo {
    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public double getRatio() {
        return 0;
    }

    @Override
    public long getStartTime() {
        return 0;
    }

    @Override
    public long getEndTime() {
        return 0;
    }

    @Override
    public String getLabel() {
        return "";
    }
}
