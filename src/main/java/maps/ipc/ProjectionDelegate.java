/*
 * Declares a single call that converts a wrapped screen location into a map LatLng.
 */
package maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface ProjectionDelegate extends IInterface {
  LatLng fromScreenLocation(IObjectWrapper arg0) throws RemoteException;
}
