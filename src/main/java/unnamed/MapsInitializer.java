package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

public final class MapsInitializer {
  public static boolean initialized = false;

  /**
   * Runs the initialization once; later calls return at once.
   *
   * @return 0 for success, or the error code of the exception thrown while creating the creator.
   */
  public static synchronized int initialize(Context context) {
    // The null check runs before the initialized check, so a null context throws even after
    // initialization has succeeded.
    Preconditions.checkNotNull(context, "Context is null");
    if (initialized) {
      return 0;
    }

    ICreator creator;
    try {
      creator = CreatorFactory.create(context);
    } catch (GooglePlayServicesNotAvailableException e) {
      // initialized stays false, so the next call tries creation again.
      return e.errorCode;
    }

    try {
      CameraUpdateFactory.setDelegate(creator.getCameraUpdateFactoryDelegate());
      BitmapDescriptorFactory.setDelegate(creator.getBitmapDescriptorFactoryDelegate());
    } catch (RemoteException e) {
      // Also leaves initialized false. The flag is set only after both delegates have been handed
      // over.
      throw new RuntimeRemoteException(e);
    }

    initialized = true;

    return 0;
  }
}
