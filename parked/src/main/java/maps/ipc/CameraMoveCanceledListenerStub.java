package maps.ipc;

import android.os.Parcel;
import android.os.RemoteException;

import remote.BaseStub;

/**
 * A stub class, to be extended by callers. This contains the glue code for receiving callbacks from
 * the server.
 */
public abstract class CameraMoveCanceledListenerStub extends BaseStub implements CameraMoveCanceledListener {
  /**
   * The descriptor must match the server's camera move canceled listener interface name.
   */
  public CameraMoveCanceledListenerStub() {
    super("com.google.android.gms.maps.internal.IOnCameraMoveCanceledListener");
  }

  @Override
  protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int typeNumber) throws RemoteException {
    switch (code) {
      case 1:
        {
          // No arguments are read, and the callback runs directly on code 1.
          this.onCameraMoveCanceled();
          reply.writeNoException();
          return true;
        }

      default:
        return false;
    }
  }
}
