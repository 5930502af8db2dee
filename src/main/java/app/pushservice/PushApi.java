package app.pushservice;

import io.reactivex.Completable;

/**
 * Registers this device with the push server again, for requests the server answered with
 * NOT_FOUND because it no longer knows the device.
 */
public interface PushApi {

    Completable registerDevice();
}
