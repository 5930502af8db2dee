package maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import remote.CircleDelegate;

/**
 * An interface, to be implemented by callers, that handles callbacks from the server.
 */
public interface CircleClickListener extends IInterface {
  /**
   * The stub unpacks the circle from a binder.
   */
  void onCircleClick(CircleDelegate arg0) throws RemoteException;
}
