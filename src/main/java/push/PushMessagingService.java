package push;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import app.logging.Logger;
import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.base.model.payload.PushPayloadModel;

/**
 * Receives the pushes that Firebase Cloud Messaging delivers. Each data message carries the
 * warning's payload as JSON under "payload", in the form the dashboard answers carry it; it goes
 * to {@link PushController}, which checks it against the user's settings and areas and shows it.
 * A new FCM token is handed to the application's registration.
 */
public class PushMessagingService extends FirebaseMessagingService {

    private static final String TAG = "PushMessagingService";

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        String json = message.getData().get("payload");
        if (json == null) {
            Logger.warn(TAG, "push without payload");
            return;
        }
        PushPayloadModel payload = new Gson().fromJson(json, PushPayloadModel.class);
        PushController.forApplication((BbkApplication) getApplication(), this).dispatch(payload, this);
    }

    @Override
    public void onNewToken(@NonNull String token) {
        BbkApplication application = (BbkApplication) getApplication();
        // A device that is not registered yet sends its token with its first registration.
        if (Boolean.TRUE.equals(application.getPushController().isDeviceRegistered())) {
            application.getPushController().registerToken(token)
                    .subscribe(() -> Logger.verbose(TAG, "token registered"),
                            e -> Logger.warn(TAG, "token not registered: " + e.getMessage()));
        }
    }
}
