package maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import remote.IndoorBuildingDelegate;

/**
 * An interface, to be implemented by callers, that handles callbacks from the server.
 */
public interface IndoorStateChangeListener extends IInterface {
  /**
   * The stub dispatches this on code 2 and onIndoorLevelActivated on code 1.
   */
  void onIndoorBuildingFocused(IndoorBuildingDelegate arg0) throws RemoteException;

  void onIndoorLevelActivated() throws RemoteException;
}
