/*
 * Binder interface to the remote side of a map fragment. Each host lifecycle callback is forwarded
 * one for one, and views and activities cross the boundary wrapped in ObjectWrapper. Any call can
 * throw RemoteException when the remote process cannot be reached. getMapAsync passes a callback
 * that is told when the map is ready.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;

public interface MapFragmentDelegate
extends IInterface {
    public ObjectWrapper onCreateView(ObjectWrapper inflater, ObjectWrapper container, Bundle savedInstanceState) throws RemoteException;

    public void getMapAsync(IOnMapReadyCallback callback) throws RemoteException;

    public void onInflate(ObjectWrapper activity, GoogleMapOptions options, Bundle savedInstanceState) throws RemoteException;

    public void onStart() throws RemoteException;

    public void onResume() throws RemoteException;

    public void onCreate(Bundle savedInstanceState) throws RemoteException;

    public void onPause() throws RemoteException;

    public void onSaveInstanceState(Bundle outState) throws RemoteException;

    public void onDestroyView() throws RemoteException;

    public void onDestroy() throws RemoteException;

    public void onStop() throws RemoteException;

    public void onLowMemory() throws RemoteException;
}
