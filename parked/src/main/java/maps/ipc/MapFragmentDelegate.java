/*
 * Declares the remote side of a map hosted in a fragment. It covers lifecycle events forwarded one
 * by one, setup with map options, view creation, saving state into a Bundle, and requesting the
 * map through a MapReadyCallback.
 */
package maps.ipc;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;

import javax.annotation.Nullable;

import wrapper.ObjectHandle;

public interface MapFragmentDelegate extends IInterface {
  /**
   * Takes two handles and a Bundle, and returns a handle to the created view.
   */
  ObjectHandle createView(ObjectHandle arg0, ObjectHandle arg1, Bundle arg2) throws RemoteException;

  void onResume() throws RemoteException;

  void onDestroy() throws RemoteException;

  void onPause() throws RemoteException;

  void initialize(ObjectHandle arg0, @Nullable GoogleMapOptions arg1, Bundle arg2) throws RemoteException;

  void onStart() throws RemoteException;

  void onStop() throws RemoteException;

  void onSaveInstanceState(Bundle arg0) throws RemoteException;

  void onCreate(Bundle arg0) throws RemoteException;

  void onLowMemory() throws RemoteException;

  void getMapAsync(MapReadyCallback arg0) throws RemoteException;

  void onDestroyView() throws RemoteException;
}
