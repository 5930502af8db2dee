/*
 * Declares the remote side of a map shown as a view. It has the same lifecycle events and map
 * request as the fragment form, with getView in place of createView and initialize.
 */
package maps.ipc;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import wrapper.ObjectHandle;

public interface MapViewDelegate extends IInterface {
  void onResume() throws RemoteException;

  void onDestroy() throws RemoteException;

  void onPause() throws RemoteException;

  void onStart() throws RemoteException;

  void onStop() throws RemoteException;

  void onSaveInstanceState(Bundle arg0) throws RemoteException;

  void onCreate(Bundle arg0) throws RemoteException;

  void onLowMemory() throws RemoteException;

  void getMapAsync(MapReadyCallback arg0) throws RemoteException;

  /**
   * Returns the view as an opaque handle.
   */
  ObjectHandle getView() throws RemoteException;
}
