/*
 * Checks an incoming push payload field by field and then against the user's stored severity
 * settings. It returns a Completable that fails with PushPayloadException for a malformed payload
 * and with PushNotRelevantForUserException when the warning falls outside the user's thresholds.
 * Two preference stores are held, one for the ralsavio threshold and one for the dwd threshold.
 * verifyPushPayload runs every check lazily on subscription. isWarningRelevantForUser runs only
 * after the earlier checks have ensured that provider and severity are non-null.
 */
package de.selvavel.bbk.mobile.app.push;

import android.content.SharedPreferences;

import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.model.cap.Severity;
import de.selvavel.bbk.mobile.app.push.exception.PushNotRelevantForUserException;
import de.selvavel.bbk.mobile.app.push.exception.PushPayloadException;
import de.selvavel.bbk.mobile.app.push.net.payload.PushPayload;
import de.selvavel.bbk.mobile.app.settings.ui.SettingsViewModel;

import io.reactivex.Completable;

import java.util.Locale;

public class PushPayloadVerifier {

	private static final String TAG = PushPayloadVerifier.class.getSimpleName();
	private final SharedPreferences ralsavioSharedPrefs;
    private final SharedPreferences dwdSharedPrefs;

	public PushPayloadVerifier(SharedPreferences ralsavioSharedPrefs, SharedPreferences dwdSharedPrefs) {
		this.ralsavioSharedPrefs = ralsavioSharedPrefs;
        this.dwdSharedPrefs = dwdSharedPrefs;
    }

	public Completable verifyPushPayload(final PushPayload pushPayload) {
		// Wrapping the checks in defer means they and the preference reads happen at each
		// subscription, not when the Completable is built, so a changed setting is seen on a
		// retry.
		return Completable.defer(() -> {
			Log.v(TAG, "verify push payload...");

			if (pushPayload == null) {
				return Completable.error(new PushPayloadException());
			}

			if (pushPayload.getId() == null || pushPayload.getId().getId().isEmpty()) {
				return Completable.error(new PushPayloadException());
			}

			// An id of "-1" is rejected on its own, with the id placed in the exception message.
			if (pushPayload.getId().getId().equals("-1")) {
				return Completable.error(new PushPayloadException("invalid id: " + pushPayload.getId()));
			}

			if (pushPayload.getHeadline() == null || pushPayload.getHeadline().isEmpty()) {
				return Completable.error(new PushPayloadException());
			}

			// A provider is accepted only with a bucket whose folder is non-empty.
			if (pushPayload.getProvider() == null || pushPayload.getProvider().getBucket() == null ||
					pushPayload.getProvider().getBucket().getFolder().isEmpty()) {
				return Completable.error(new PushPayloadException());
			}

			if (pushPayload.getType() == null) {
				return Completable.error(new PushPayloadException());
			}

			if (pushPayload.getSeverity() == null) {
				return Completable.error(new PushPayloadException());
			}

			// This is reached only after provider and severity were checked for null, so the
			// relevance test can dereference both.
			if (!isWarningRelevantForUser(pushPayload.getProvider(), pushPayload.getSeverity())) {
				return Completable.error(new PushNotRelevantForUserException("receiving push notification despite not being able to according to the settings"));
			}

			Log.v(TAG, "verification complete");
			return Completable.complete();
		});
	}

	/**
	 * Both thresholds are read fresh from preferences on every call, and the push is shown when
	 * the stored value is at least the push's value. Example: a stored dwd value of 3 against a
	 * push value of 2 gives 3 >= 2, so true; a push value of 4 gives false.
	 */
	private boolean isWarningRelevantForUser(Provider provider, Severity severity) {

		// reading severity from preferences
		int ralsavio = SettingsViewModel.readSeverityFromPreferences(Provider.ralsavio, ralsavioSharedPrefs).getServerPreferenceValue();
		int dwd = SettingsViewModel.readSeverityFromPreferences(Provider.dwd, dwdSharedPrefs).getServerPreferenceValue();

		boolean showNotification;
		if (provider == Provider.dwd) {
			Log.v(TAG, String.format(Locale.GERMAN, "dwd saved on device '%s' current from push is '%s'", dwd, severity.getServerPreferenceValue()));
			showNotification = dwd >= severity.getServerPreferenceValue();
		} else if (provider == Provider.lhp) {
			showNotification = true;
		} else if (provider == Provider.ralsavio || provider == Provider.biwapp || provider == Provider.katwarn) {
			Log.v(TAG, String.format(Locale.GERMAN, "ralsavio saved on device '%s' current from push is '%s'", ralsavio, severity.getServerPreferenceValue()));
			showNotification = ralsavio >= severity.getServerPreferenceValue();
		} else {
			// Any other provider counts as not relevant, so its push fails verification.
			showNotification = false;
		}

		Log.v(TAG, String.format(Locale.GERMAN, "is '%s' relevant for provider '%s': %b", severity, provider, showNotification));

		return showNotification;
	}
}
