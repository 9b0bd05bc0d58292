/*
 * Describes a track by its load state, ratio, time span and label.
 */
package unnamed;

public interface TrackInfo {
    public boolean isLoaded();

    public double getRatio();

    public long getStartTime();

    public long getEndTime();

    public String getLabel();
}
