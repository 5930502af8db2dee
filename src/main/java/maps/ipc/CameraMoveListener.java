package maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * An interface, to be implemented by callers, that handles callbacks from the server.
 */
public interface CameraMoveListener extends IInterface {
  /**
   * Takes no arguments. The stub calls it on code 1.
   */
  void onCameraMove() throws RemoteException;
}
