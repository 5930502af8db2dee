package maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import remote.MarkerDelegate;

/**
 * An interface, to be implemented by callers, that handles callbacks from the server.
 */
public interface MarkerClickListener extends IInterface {
  /**
   * The returned boolean is sent back to the server as the call's result.
   */
  boolean onMarkerClick(MarkerDelegate arg0) throws RemoteException;
}
