package maps.ipc;

import android.os.Parcel;
import android.os.RemoteException;

import remote.BaseStub;

/**
 * A stub class, to be extended by callers. This contains the glue code for receiving callbacks from
 * the server.
 */
public abstract class CameraIdleListenerStub extends BaseStub implements CameraIdleListener {
  /**
   * The descriptor must match the server's camera idle listener interface name.
   */
  public CameraIdleListenerStub() {
    super("com.google.android.gms.maps.internal.IOnCameraIdleListener");
  }

  @Override
  protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int typeNumber) throws RemoteException {
    switch (code) {
      case 1:
        {
          // The call carries no arguments, so nothing is read before the callback runs.
          this.onCameraIdle();
          reply.writeNoException();
          return true;
        }

      default:
        return false;
    }
  }
}
