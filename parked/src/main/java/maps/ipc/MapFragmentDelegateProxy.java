/*
 * Forwards fragment lifecycle and setup calls for a remote map to the server over a binder. Each
 * method obtains a request parcel, writes its arguments, and sends them under its own transaction
 * code. Calls without a result go through transactVoid, while createView and onSaveInstanceState
 * read a reply and recycle it. The codes belong to this descriptor, so they differ from the codes
 * MapViewDelegateProxy uses for methods of the same name.
 */
package maps.ipc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;

import remote.BaseProxy;
import remote.ParcelCodec;
import wrapper.ObjectHandle;

/** A proxy implementation for executing calls on the server. */
public final class MapFragmentDelegateProxy extends BaseProxy implements MapFragmentDelegate {
  MapFragmentDelegateProxy(IBinder impl) {
    super(impl, "com.google.android.gms.maps.internal.IMapFragmentDelegate");
  }

  @Override
  public final ObjectHandle createView(ObjectHandle arg0, ObjectHandle arg1, Bundle arg2) throws RemoteException {
    Parcel data = this.obtainRequest();
    // Both handles are written as strong binders and then the Bundle as a parcelable, in that
    // order, under code 4.
    ParcelCodec.writeStrongInterface(data, arg0);
    ParcelCodec.writeStrongInterface(data, arg1);
    ParcelCodec.writeParcelable(data, arg2);
    Parcel reply = this.transactForReply(4, data);
    ObjectHandle result = ObjectHandle.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();

    return result;
  }

  @Override
  public final void onResume() throws RemoteException {
    Parcel data = this.obtainRequest();
    this.transactVoid(16, data);
  }

  /**
   * The codes do not follow lifecycle order (onDestroy is 15, onResume 16, onPause 5), so each one
   * must be kept exactly as it is.
   */
  @Override
  public final void onDestroy() throws RemoteException {
    Parcel data = this.obtainRequest();
    this.transactVoid(15, data);
  }

  @Override
  public final void onPause() throws RemoteException {
    Parcel data = this.obtainRequest();
    this.transactVoid(5, data);
  }

  /**
   * Writes the wrapped object, the nullable options and the Bundle, then sends them under code 2.
   */
  @Override
  public final void initialize(ObjectHandle arg0, GoogleMapOptions arg1, Bundle arg2) throws RemoteException {
    Parcel data = this.obtainRequest();
    ParcelCodec.writeStrongInterface(data, arg0);
    ParcelCodec.writeParcelable(data, arg1);
    ParcelCodec.writeParcelable(data, arg2);
    this.transactVoid(2, data);
  }

  @Override
  public final void onStart() throws RemoteException {
    Parcel data = this.obtainRequest();
    this.transactVoid(8, data);
  }

  @Override
  public final void onStop() throws RemoteException {
    Parcel data = this.obtainRequest();
    this.transactVoid(6, data);
  }

  /**
   * The Bundle is both sent and possibly refilled. When the reply's leading int is nonzero, the
   * Bundle is overwritten in place from the reply; zero leaves it unchanged. With a null Bundle, a
   * nonzero flag would throw when readFromParcel is called.
   */
  @Override
  public final void onSaveInstanceState(Bundle arg0) throws RemoteException {
    Parcel data = this.obtainRequest();
    ParcelCodec.writeParcelable(data, arg0);
    Parcel reply = this.transactForReply(10, data);
    if (reply.readInt() != 0) {
      arg0.readFromParcel(reply);
    }

    reply.recycle();
  }

  @Override
  public final void onCreate(Bundle arg0) throws RemoteException {
    Parcel data = this.obtainRequest();
    ParcelCodec.writeParcelable(data, arg0);
    this.transactVoid(3, data);
  }

  @Override
  public final void onLowMemory() throws RemoteException {
    Parcel data = this.obtainRequest();
    this.transactVoid(9, data);
  }

  /**
   * Nothing is returned here; any result has to come back through the callback binder sent under
   * code 12.
   */
  @Override
  public final void getMapAsync(MapReadyCallback arg0) throws RemoteException {
    Parcel data = this.obtainRequest();
    ParcelCodec.writeStrongInterface(data, arg0);
    this.transactVoid(12, data);
  }

  @Override
  public final void onDestroyView() throws RemoteException {
    Parcel data = this.obtainRequest();
    this.transactVoid(7, data);
  }
}
