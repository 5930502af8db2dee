package maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import remote.PolygonDelegate;

/**
 * An interface, to be implemented by callers, that handles callbacks from the server.
 */
public interface PolygonClickListener extends IInterface {
  /**
   * The stub unpacks the polygon from a binder.
   */
  void onPolygonClick(PolygonDelegate arg0) throws RemoteException;
}
