package maps.ipc;

import android.os.Parcel;
import android.os.RemoteException;

import remote.BaseStub;

/**
 * A stub class, to be extended by callers. This contains the glue code for receiving callbacks from
 * the server.
 */
public abstract class CameraMoveListenerStub extends BaseStub implements CameraMoveListener {
  /**
   * The descriptor must match the server's camera move listener interface name.
   */
  public CameraMoveListenerStub() {
    super("com.google.android.gms.maps.internal.IOnCameraMoveListener");
  }

  @Override
  protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int typeNumber) throws RemoteException {
    switch (code) {
      case 1:
        {
          // No arguments are read, and code 1 calls onCameraMove directly.
          this.onCameraMove();
          reply.writeNoException();
          return true;
        }

      default:
        return false;
    }
  }
}
