/*
 * Sends map-view lifecycle calls to the server over a binder, with one transaction code per method
 * in the range 2 to 13. Most calls carry no data and go through transactVoid. onSaveInstanceState
 * and getView read a reply and recycle it afterwards.
 */
package maps.ipc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import remote.BaseProxy;
import remote.ParcelCodec;
import wrapper.ObjectHandle;

/** A proxy implementation for executing calls on the server. */
public final class MapViewDelegateProxy extends BaseProxy implements MapViewDelegate {
  MapViewDelegateProxy(IBinder impl) {
    super(impl, "com.google.android.gms.maps.internal.IMapViewDelegate");
  }

  /**
   * onResume uses code 13 here but 16 in the fragment proxy, because each code only has meaning
   * against its own proxy's descriptor.
   */
  @Override
  public final void onResume() throws RemoteException {
    Parcel data = this.obtainRequest();
    this.transactVoid(13, data);
  }

  @Override
  public final void onDestroy() throws RemoteException {
    Parcel data = this.obtainRequest();
    this.transactVoid(12, data);
  }

  @Override
  public final void onPause() throws RemoteException {
    Parcel data = this.obtainRequest();
    this.transactVoid(3, data);
  }

  @Override
  public final void onStart() throws RemoteException {
    Parcel data = this.obtainRequest();
    this.transactVoid(5, data);
  }

  @Override
  public final void onStop() throws RemoteException {
    Parcel data = this.obtainRequest();
    this.transactVoid(4, data);
  }

  /**
   * Same in-and-out Bundle exchange as in the fragment proxy, but under code 7: a nonzero leading
   * int in the reply causes the Bundle to be refilled from it.
   */
  @Override
  public final void onSaveInstanceState(Bundle arg0) throws RemoteException {
    Parcel data = this.obtainRequest();
    ParcelCodec.writeParcelable(data, arg0);
    Parcel reply = this.transactForReply(7, data);
    if (reply.readInt() != 0) {
      arg0.readFromParcel(reply);
    }

    reply.recycle();
  }

  @Override
  public final void onCreate(Bundle arg0) throws RemoteException {
    Parcel data = this.obtainRequest();
    ParcelCodec.writeParcelable(data, arg0);
    this.transactVoid(2, data);
  }

  @Override
  public final void onLowMemory() throws RemoteException {
    Parcel data = this.obtainRequest();
    this.transactVoid(6, data);
  }

  @Override
  public final void getMapAsync(MapReadyCallback arg0) throws RemoteException {
    Parcel data = this.obtainRequest();
    ParcelCodec.writeStrongInterface(data, arg0);
    this.transactVoid(9, data);
  }

  /**
   * Sends an empty request under code 8 and wraps the returned binder as an ObjectHandle. The
   * binder is read before the reply is recycled.
   */
  @Override
  public final ObjectHandle getView() throws RemoteException {
    Parcel data = this.obtainRequest();
    Parcel reply = this.transactForReply(8, data);
    ObjectHandle result = ObjectHandle.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();

    return result;
  }
}
