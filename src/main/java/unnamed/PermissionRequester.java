package unnamed;

/** androidx ActivityCompat under the name the splash uses: requestPermissions, shouldShowRequestPermissionRationale. */
public class PermissionRequester extends androidx.core.app.ActivityCompat {
}
