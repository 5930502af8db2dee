package maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import remote.MarkerDelegate;

/**
 * An interface, to be implemented by callers, that handles callbacks from the server.
 */
public interface InfoWindowClickListener extends IInterface {
  /**
   * The stub unpacks the marker from a binder.
   */
  void onInfoWindowClick(MarkerDelegate arg0) throws RemoteException;
}
