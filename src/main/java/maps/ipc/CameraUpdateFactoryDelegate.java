/*
 * Declares the calls that build camera updates from bounds or from a camera position. Each returns
 * an opaque IObjectWrapper instead of applying the update itself.
 */
package maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface CameraUpdateFactoryDelegate extends IInterface {
  IObjectWrapper newLatLngBounds(LatLngBounds arg0, int arg1) throws RemoteException;

  IObjectWrapper newLatLngBoundsWithPadding(LatLngBounds arg0, int arg1, int arg2, int arg3) throws RemoteException;

  IObjectWrapper newCameraPosition(CameraPosition arg0) throws RemoteException;
}
