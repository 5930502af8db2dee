package maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * An interface, to be implemented by callers, that handles callbacks from the server.
 */
public interface CameraMoveStartedListener extends IInterface {
  /**
   * The int comes straight from the parcel, and the stub does not check its range.
   */
  void onCameraMoveStarted(int arg0) throws RemoteException;
}
