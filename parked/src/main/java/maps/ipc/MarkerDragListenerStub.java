/*
 * Routes marker drag callbacks from the server to the subclass. Code 1 calls onMarkerDragStart,
 * code 2 calls onMarkerDrag and code 3 calls onMarkerDragEnd. Each case first reads the marker as
 * a binder and converts it with MarkerDelegateStub.asInterface. None of the three writes anything
 * beyond the no-exception header.
 */
package maps.ipc;

import android.os.Parcel;
import android.os.RemoteException;

import remote.BaseStub;
import remote.MarkerDelegate;
import remote.MarkerDelegateStub;
import remote.ParcelCodec;

/**
 * A stub class, to be extended by callers. This contains the glue code for receiving callbacks from
 * the server.
 */
public abstract class MarkerDragListenerStub extends BaseStub implements MarkerDragListener {
  public MarkerDragListenerStub() {
    super("com.google.android.gms.maps.internal.IOnMarkerDragListener");
  }

  @Override
  protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int typeNumber) throws RemoteException {
    switch (code) {
      case 1:
        {
          // Each case reads its own marker, so one branch can be changed without affecting the
          // others.
          MarkerDelegate arg0 = MarkerDelegateStub.asInterface(data.readStrongBinder());
          ParcelCodec.enforceNoDataAvail(data);
          this.onMarkerDragStart(arg0);
          reply.writeNoException();
          return true;
        }

      case 2:
        {
          MarkerDelegate arg0 = MarkerDelegateStub.asInterface(data.readStrongBinder());
          ParcelCodec.enforceNoDataAvail(data);
          this.onMarkerDrag(arg0);
          reply.writeNoException();
          return true;
        }

      case 3:
        {
          MarkerDelegate arg0 = MarkerDelegateStub.asInterface(data.readStrongBinder());
          ParcelCodec.enforceNoDataAvail(data);
          this.onMarkerDragEnd(arg0);
          reply.writeNoException();
          return true;
        }

      default:
        // Unknown codes return false without reading or writing either parcel.
        return false;
    }
  }
}
