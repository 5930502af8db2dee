package maps.ipc;

import android.os.Parcel;
import android.os.RemoteException;

import remote.BaseStub;
import remote.CircleDelegate;
import remote.CircleDelegateStub;
import remote.ParcelCodec;

/**
 * A stub class, to be extended by callers. This contains the glue code for receiving callbacks from
 * the server.
 */
public abstract class CircleClickListenerStub extends BaseStub implements CircleClickListener {
  /**
   * The descriptor must match the server's circle click listener interface name.
   */
  public CircleClickListenerStub() {
    super("com.google.android.gms.maps.internal.IOnCircleClickListener");
  }

  @Override
  protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int typeNumber) throws RemoteException {
    switch (code) {
      case 1:
        {
          // The circle arrives as a binder and is wrapped by CircleDelegateStub.asInterface.
          // Trailing data is checked before the callback.
          CircleDelegate arg0 = CircleDelegateStub.asInterface(data.readStrongBinder());
          ParcelCodec.enforceNoDataAvail(data);
          this.onCircleClick(arg0);
          reply.writeNoException();
          return true;
        }

      default:
        return false;
    }
  }
}
