package maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.PointOfInterest;

/**
 * An interface, to be implemented by callers, that handles callbacks from the server.
 */
public interface PoiClickListener extends IInterface {
  /**
   * The stub reads the argument with PoiInfo.CREATOR.
   */
  void onPoiClick(PointOfInterest arg0) throws RemoteException;
}
