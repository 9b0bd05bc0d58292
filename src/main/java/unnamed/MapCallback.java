/*
 * Extends BaseCallback with the operations a map view needs: starting, info-window listening,
 * adding user markers and clearing.
 */
package unnamed;

public interface MapCallback extends BaseCallback {

    void onStart();

    void setListener(MapController.InfoWindowListener infoWindowListener);

    void addMarker(UserMarkerOptions userMarkerOptions, String appName);

    void clear();
}
