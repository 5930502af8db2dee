/*
 * Declares the remote switches for map UI features, one boolean setter per feature. They cover the
 * individual gestures and all gestures at once, the compass, the zoom controls, the location
 * button, the indoor level picker and the toolbar.
 */
package maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface UiSettingsDelegate extends IInterface {
  void setCompassEnabled(boolean arg0) throws RemoteException;

  void setZoomControlsEnabled(boolean arg0) throws RemoteException;

  void setScrollGesturesEnabled(boolean arg0) throws RemoteException;

  void setTiltGesturesEnabled(boolean arg0) throws RemoteException;

  void setIndoorLevelPickerEnabled(boolean arg0) throws RemoteException;

  void setAllGesturesEnabled(boolean arg0) throws RemoteException;

  void setRotateGesturesEnabled(boolean arg0) throws RemoteException;

  void setScrollGesturesEnabledDuringRotateOrZoom(boolean arg0) throws RemoteException;

  void setZoomGesturesEnabled(boolean arg0) throws RemoteException;

  void setMyLocationButtonEnabled(boolean arg0) throws RemoteException;

  void setMapToolbarEnabled(boolean arg0) throws RemoteException;
}
