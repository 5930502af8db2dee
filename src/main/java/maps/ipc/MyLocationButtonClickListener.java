package maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * An interface, to be implemented by callers, that handles callbacks from the server.
 */
public interface MyLocationButtonClickListener extends IInterface {
  /**
   * The returned boolean is sent back to the server as an int.
   */
  boolean onMyLocationButtonClick() throws RemoteException;
}
