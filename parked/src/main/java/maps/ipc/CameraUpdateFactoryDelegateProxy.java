/*
 * Sends camera-update requests to the server over a binder and returns the binder the server hands
 * back, wrapped as an ObjectHandle. Each method obtains a request parcel from the base proxy,
 * writes its arguments in a fixed order, and sends them under its own transaction code (7, 10 or
 * 11). It then reads one strong binder from the reply and recycles the reply.
 */
package maps.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

import remote.BaseProxy;
import remote.ParcelCodec;
import wrapper.ObjectHandle;

/** A proxy implementation for executing calls on the server. */
public final class CameraUpdateFactoryDelegateProxy extends BaseProxy implements CameraUpdateFactoryDelegate {
  /**
   * Package-private, so instances are created by code in this package; the binder and the
   * factory's interface descriptor are passed to the base proxy.
   */
  CameraUpdateFactoryDelegateProxy(IBinder impl) {
    super(impl, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
  }

  @Override
  public final ObjectHandle newLatLngBounds(LatLngBounds arg0, int arg1) throws RemoteException {
    Parcel data = this.obtainRequest();
    ParcelCodec.writeParcelable(data, arg0);
    data.writeInt(arg1);
    // The two writes above and code 10 make up the request layout; reordering the writes changes
    // what the receiving side reads.
    Parcel reply = this.transactForReply(10, data);
    ObjectHandle result = ObjectHandle.Stub.asInterface(reply.readStrongBinder());
    // The binder is read before the reply is recycled, because recycling hands the parcel back to
    // the pool.
    reply.recycle();

    return result;
  }

  @Override
  public final ObjectHandle newLatLngBoundsWithPadding(LatLngBounds arg0, int arg1, int arg2, int arg3) throws RemoteException {
    Parcel data = this.obtainRequest();
    ParcelCodec.writeParcelable(data, arg0);
    data.writeInt(arg1);
    data.writeInt(arg2);
    data.writeInt(arg3);
    // Same layout as newLatLngBounds with two more ints appended, sent under code 11.
    Parcel reply = this.transactForReply(11, data);
    ObjectHandle result = ObjectHandle.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();

    return result;
  }

  @Override
  public final ObjectHandle newCameraPosition(CameraPosition arg0) throws RemoteException {
    Parcel data = this.obtainRequest();
    ParcelCodec.writeParcelable(data, arg0);
    Parcel reply = this.transactForReply(7, data);
    ObjectHandle result = ObjectHandle.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();

    return result;
  }
}
