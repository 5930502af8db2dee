package callback;

import android.content.Context;

import de.selvavel.bbk.mobile.app.registration.controller.PushController;

import app.registration.PushControllerProvider;

import io.reactivex.Completable;

/**
 * Keeps the push server able to reach a registered device: it hands the current FCM token to the
 * application's PushController, which registers it unless the server has it already.
 */
public class PushCallback {

    private final Context context;

    /**
     * The context's application must implement PushControllerProvider.
     */
    public PushCallback(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Completes once the current FCM token is registered with the push server; fails when the
     * token cannot be read or the server cannot be reached. A device that is not registered yet
     * is left alone: its first registration (with its preferences) sends the token.
     */
    public Completable ensureRegistered() {
        PushController pushController = ((PushControllerProvider) context).getPushController();
        if (!Boolean.TRUE.equals(pushController.isDeviceRegistered())) {
            return Completable.complete();
        }
        return pushController.getFcmToken()
                .flatMapCompletable(pushController::registerToken);
    }
}
