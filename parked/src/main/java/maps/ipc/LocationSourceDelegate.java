package maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * An interface, to be implemented by callers, that handles callbacks from the server.
 */
public interface LocationSourceDelegate extends IInterface {
  /**
   * The listener may arrive as null when the server sends no binder.
   */
  void activate(LocationChangeListener arg0) throws RemoteException;

  void deactivate() throws RemoteException;
}
