package maps.ipc;

import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * An interface, to be implemented by callers, that handles callbacks from the server.
 */
public interface MyLocationClickListener extends IInterface {
  /**
   * The stub unpacks the location with Location.CREATOR.
   */
  void onMyLocationClick(Location arg0) throws RemoteException;
}
