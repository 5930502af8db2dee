package maps.ipc;

import android.os.Parcel;
import android.os.RemoteException;

import remote.BaseStub;
import remote.ParcelCodec;

/**
 * A stub class, to be extended by callers. This contains the glue code for receiving callbacks from
 * the server.
 */
public abstract class CameraMoveStartedListenerStub extends BaseStub implements CameraMoveStartedListener {
  /**
   * The descriptor must match the server's camera move started listener interface name.
   */
  public CameraMoveStartedListenerStub() {
    super("com.google.android.gms.maps.internal.IOnCameraMoveStartedListener");
  }

  @Override
  protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int typeNumber) throws RemoteException {
    switch (code) {
      case 1:
        {
          // The single int is passed through unchanged, and its values are defined by the server.
          int arg0 = data.readInt();
          ParcelCodec.enforceNoDataAvail(data);
          this.onCameraMoveStarted(arg0);
          reply.writeNoException();
          return true;
        }

      default:
        return false;
    }
  }
}
