package maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import wrapper.ObjectHandle;

public interface ProjectionDelegate extends IInterface {
  /**
   * The screen point travels as an ObjectHandle, and the result is a LatLng.
   */
  LatLng fromScreenLocation(ObjectHandle arg0) throws RemoteException;
}
