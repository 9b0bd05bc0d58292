/*
 * Exposes two boolean properties, on and locked, for implementers to report.
 */
package unnamed;

public interface ToggleState {
    boolean isOn();
    boolean isLocked();
}
