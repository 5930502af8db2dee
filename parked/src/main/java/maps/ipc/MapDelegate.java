/*
 * Declares the remote operations on one map. These cover reading its camera position and
 * projection, moving or animating the camera, adding shapes and overlays, removing markers,
 * toggling map features, and registering listener callbacks. The camera methods take an
 * ObjectHandle, the same type CameraUpdateFactoryDelegateProxy returns, so a camera update is
 * built by the factory first and then passed here. The listener setters are annotated to accept
 * null.
 */
package maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

import javax.annotation.Nullable;

import model.CircleParams;
import model.MarkerParams;
import model.MarkerReference;
import model.PolygonParams;
import model.TileOverlayParams;
import remote.CircleHandle;
import remote.MarkerDelegate;
import remote.PolygonDelegate;
import remote.TileOverlayDelegate;
import wrapper.ObjectHandle;

public interface MapDelegate extends IInterface {
  void clear() throws RemoteException;

  /**
   * Returns a separate remote object for converting screen positions to map coordinates; see
   * ProjectionDelegate.
   */
  ProjectionDelegate getProjection() throws RemoteException;

  void setOnMapClickListener(@Nullable MapClickListener arg0) throws RemoteException;

  void setOnInfoWindowClickListener(@Nullable InfoWindowClickListener arg0) throws RemoteException;

  void setMinZoomPreference(float arg0) throws RemoteException;

  void setOnCameraMoveListener(@Nullable CameraMoveListener arg0) throws RemoteException;

  void setLocationSource(@Nullable LocationSourceDelegate arg0) throws RemoteException;

  void setOnPoiClickListener(@Nullable PoiClickListener arg0) throws RemoteException;

  void setOnGroundOverlayClickListener(@Nullable GroundOverlayClickListener arg0) throws RemoteException;

  /**
   * Returns a separate remote object that holds the UI switches, such as the gesture and compass
   * settings.
   */
  UiSettingsDelegate getUiSettings() throws RemoteException;

  void setTrafficEnabled(boolean arg0) throws RemoteException;

  void setOnCameraMoveStartedListener(@Nullable CameraMoveStartedListener arg0) throws RemoteException;

  void setOnCameraIdleListener(@Nullable CameraIdleListener arg0) throws RemoteException;

  void setInfoWindowAdapter(@Nullable InfoWindowAdapterCallback arg0) throws RemoteException;

  void setLatLngBoundsForCameraTarget(@Nullable LatLngBounds arg0) throws RemoteException;

  /**
   * Unlike the other boolean setters, this one returns a boolean result from the remote side.
   */
  boolean setIndoorEnabled(boolean arg0) throws RemoteException;

  void stopAnimation() throws RemoteException;

  void setPadding(int arg0, int arg1, int arg2, int arg3) throws RemoteException;

  /**
   * Each add method takes a parameter object and returns a remote object for the new shape.
   * Circles come back as a CircleHandle and the other shapes as delegates.
   */
  CircleHandle addCircle(CircleParams arg0) throws RemoteException;

  void setOnMapLoadedCallback(@Nullable MapLoadedCallback arg0) throws RemoteException;

  void moveCamera(ObjectHandle arg0) throws RemoteException;

  TileOverlayDelegate addTileOverlay(TileOverlayParams arg0) throws RemoteException;

  void setOnInfoWindowLongClickListener(@Nullable InfoWindowLongClickListener arg0) throws RemoteException;

  void setBuildingsEnabled(boolean arg0) throws RemoteException;

  void setOnMarkerDragListener(@Nullable MarkerDragListener arg0) throws RemoteException;

  /**
   * This is one of three animation calls that share the ObjectHandle first argument. The others
   * are plain animateCamera and a form that takes an int and a nullable callback.
   */
  void animateCameraWithCallback(ObjectHandle arg0, @Nullable CameraAnimationCallback arg1) throws RemoteException;

  void animateCamera(ObjectHandle arg0) throws RemoteException;

  void setOnPolygonClickListener(@Nullable PolygonClickListener arg0) throws RemoteException;

  void setMaxZoomPreference(float arg0) throws RemoteException;

  /**
   * Takes a nullable MarkerReference rather than the MarkerDelegate that addMarker returns, and
   * reports a boolean result.
   */
  boolean removeMarker(@Nullable MarkerReference arg0) throws RemoteException;

  void setOnPolylineClickListener(@Nullable PolylineClickListener arg0) throws RemoteException;

  void setMapType(int arg0) throws RemoteException;

  /**
   * The only getter here that returns a plain model value instead of another remote interface.
   */
  CameraPosition getCameraPosition() throws RemoteException;

  void setOnMyLocationButtonClickListener(@Nullable MyLocationButtonClickListener arg0) throws RemoteException;

  void setOnMyLocationClickListener(@Nullable MyLocationClickListener arg0) throws RemoteException;

  void setMapStyle(@Nullable String arg0) throws RemoteException;

  void setOnCameraChangeListener(@Nullable CameraChangeListener arg0) throws RemoteException;

  void setMyLocationEnabled(boolean arg0) throws RemoteException;

  void setOnMarkerClickListener(@Nullable MarkerClickListener arg0) throws RemoteException;

  PolygonDelegate addPolygon(PolygonParams arg0) throws RemoteException;

  void setOnCircleClickListener(@Nullable CircleClickListener arg0) throws RemoteException;

  MarkerDelegate addMarker(MarkerParams arg0) throws RemoteException;

  void animateCameraWithDurationAndCallback(ObjectHandle arg0, int arg1, @Nullable CameraAnimationCallback arg2) throws RemoteException;

  void setOnMapLongClickListener(@Nullable MapLongClickListener arg0) throws RemoteException;

  void setOnCameraMoveCanceledListener(@Nullable CameraMoveCanceledListener arg0) throws RemoteException;

  void setOnIndoorStateChangeListener(@Nullable IndoorStateChangeListener arg0) throws RemoteException;
}
