package maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import remote.MarkerDelegate;

/**
 * An interface, to be implemented by callers, that handles callbacks from the server.
 */
public interface MarkerDragListener extends IInterface {
  /**
   * Each of the three callbacks receives the marker delegate unpacked from the call.
   */
  void onMarkerDragStart(MarkerDelegate arg0) throws RemoteException;

  void onMarkerDrag(MarkerDelegate arg0) throws RemoteException;

  void onMarkerDragEnd(MarkerDelegate arg0) throws RemoteException;
}
