/*
 * Controller for devices without channels or grouping: builders carry no channel id, grouping and
 * the summary are switched off, and each warning gets its own vibration, light and ticker. When
 * the warning asks for sound, that sound is picked from the provider's saved settings. The API 21
 * controller extends this one and inherits all of this per-notification setup.
 */
package de.selvavel.bbk.mobile.app.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationCompat.Builder;
import androidx.core.app.NotificationManagerCompat;

import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.base.model.NotificationId;
import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.model.cap.Severity;
import de.selvavel.bbk.mobile.app.base.tracker.Tracker;
import de.selvavel.bbk.mobile.app.settings.model.Ringtone;
import de.selvavel.bbk.mobile.app.settings.ui.SettingsViewModel;

public class NotificationControllerApi14 extends BaseNotificationController{

    private static final String TAG = NotificationControllerApi14.class.getSimpleName();

    NotificationControllerApi14(NotificationInterface notificationInterface,
                                       NotificationManagerCompat notificationManagerCompat,
                                       Tracker tracker,
                                       Context context) {
        super(notificationInterface, notificationManagerCompat, tracker, context);
        Log.v(TAG, "create notification controller api level 14");


    }

    @Override
    protected void addGroup(NotificationCompat.Builder builder, WarningNotification warning) {
        // Replaces the base grouping with nothing, so no GROUP_KEY is set and notifications stay
        // separate.
        Log.i(TAG, "grouping not supported");
    }

    protected void publishSummeryNotification(NotificationId notificationId,
                                              WarningNotification warning,
                                              Context context) {
        Log.i(TAG, "summery notification not supported");
    }

    @Override
    protected Builder createNotificationBuilder(WarningNotification warning, Context context) {
        // Builder without a channel id, since no channels are used at this level.
        return new NotificationCompat.Builder(context);
    }

    protected void buildCustomNotification(Builder builder, WarningNotification warning) {
        // Same rule as addStuff: a non-zero message id overrides the raw message.
        String text;
        if( warning.getMsgId() != 0 )
            text = context.getString(warning.getMsgId());
        else
            text = warning.getMsg();

        // The pattern starts at once and then alternates one second on and one second off, twice.
        // Setting BigTextStyle again replaces the one addStuff set, with the same text.
        builder
                .setVibrate(new long[]{0, 1000, 1000, 1000, 1000})
                .setLights(0xFFFF0000, 1000, 1000)
                .setTicker(text)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(text));
        addSoundSettings(builder, warning);
    }

    private void addSoundSettings(Builder builder, WarningNotification warning) {
        Log.v(TAG, "should notification have sound? "+warning.isWithSound());
        // Without sound, setSound is never called and the builder carries no sound of its own.
        if (warning.isWithSound()) {
            try {
                SharedPreferences settings = SettingsViewModel.getSharedPreferences(warning.getProvider(), context);
                Log.v(TAG, String.format("Saved prefs for provider '%s': %s", warning.getProvider(), settings.getAll().toString()));
                Ringtone ringtone = SettingsViewModel.readRingTone(Severity.unknown, settings);
                // Ralsavio warnings of extreme or severe severity use the extreme ringtone. All
                // others use the provider's unknown-severity ringtone.
                if( warning.getProvider() == Provider.ralsavio
                        && (warning.getSeverity() == Severity.extreme || warning.getSeverity() == Severity.severe))
                    ringtone = SettingsViewModel.readRingTone(Severity.extreme, settings);

                Uri sound;
                Log.v(TAG, "Ringtone: "+ringtone);
                if( ringtone==Ringtone.default_ringtone )
                    sound = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
                else {
                    int soundRef = ringtone.getRaw();
                    sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + soundRef);
                }
                Log.v(TAG, String.format("uri for sound is '%s'", sound));
                builder.setSound(sound);
            }
            catch (SecurityException e) {
                Log.e(TAG, e);
            }
        }
    }
}
