package maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * An interface, to be implemented by callers, that handles callbacks from the server.
 */
public interface CameraMoveCanceledListener extends IInterface {
  /**
   * No arguments. The stub invokes it on code 1.
   */
  void onCameraMoveCanceled() throws RemoteException;
}
