/*
 * Checks an incoming push payload and returns a Completable that completes when the payload is
 * accepted and errors when it is not. verify() defers to verifyPayload(), which checks the
 * required fields in order and then applies checks for the message type. For ALERT pushes,
 * isRelevant() compares the push severity with the level saved in the provider's SharedPreferences
 * store. When an ALERT arrives without a complete area, the area is loaded through AreaApi and
 * attachArea() puts it on the model. Pushes with no provider, pushes at the wrong level and area
 * reloads are reported to Tracker, and the wrong-level case also goes to Crashlytics when
 * Settings.enabled is set.
 */
package push;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.model.cap.Severity;
import de.selvavel.bbk.mobile.app.base.model.payload.PushPayloadModel;
import de.selvavel.bbk.mobile.app.base.model.payload.ZArea;
import de.selvavel.bbk.mobile.app.push.exception.PushNotRelevantForUserException;
import de.selvavel.bbk.mobile.app.push.exception.PushPayloadException;
import de.selvavel.bbk.mobile.app.push.exception.PushPayloadNoAreaException;

import app.util2.ApiUrls;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;

import java.util.HashMap;

import com.google.gson.JsonDeserializer;
import java.util.Locale;

import app.settings2.SeverityViewModel;

import res.Integers;

import app.network2.ApiClient;

import retrofit2.Response;

import tracking.Tracker;

import app.logging.Logger;

import app.main.Settings;

import retry.RetryWithDelay;

public class PushVerifier {

    private static final String TAG = "x";

    /**
     * One preference store per provider setting; biwapp and katwarn pushes are judged against
     * ralsavioPrefs, so there is no store of their own.
     */
    private final SharedPreferences
            ralsavioPrefs,
            policePrefs,
            bshPrefs,
            dwdPrefs,
            lhpPrefs;
    /**
     * Receives reports for ALERT pushes with no provider, pushes outside the saved severity, and
     * area reloads keyed by push id.
     */
    private final Tracker tracker;
    /**
     * Used only by the area reload, for the base URL, an integer resource and the ApiClient
     * service.
     */
    private final Context context;

    /**
     * Only stores the references; no preference is read until a push is verified.
     */
    public PushVerifier(SharedPreferences ralsavioPrefs,
                        SharedPreferences policePrefs,
                        SharedPreferences bshPrefs,
                        SharedPreferences dwdPrefs,
                        SharedPreferences lhpPrefs,
                        Tracker tracker,
                        Context context) {
        this.ralsavioPrefs = ralsavioPrefs;
        this.policePrefs = policePrefs;
        this.bshPrefs = bshPrefs;
        this.dwdPrefs = dwdPrefs;
        this.lhpPrefs = lhpPrefs;
        this.tracker = tracker;
        this.context = context;
    }

    /**
     * check if the pushes that come with the specified provider and severity are receivable/relevant for the provider according to the selected provider and severity in the settings
     *
     * @param provider    the provider that comes from the push
     * @param pushSeverity the severity that arrives from the push per provider
     * @return true if relevant
     */
    private boolean isRelevant(Provider provider, Severity pushSeverity) {
        // Stays false for any provider the branches below do not match, so such a push is treated
        // as not relevant.
        boolean isRelevant = false;

        Severity savedSeverity = null;

        if (provider == Provider.dwd) {
            savedSeverity = SeverityViewModel.Companion.getSavedSeverity(Provider.dwd, dwdPrefs);

            // With no saved level, the push is never relevant; returning here also keeps
            // getValue() from being called on null.
            if (savedSeverity == null) {
                return false;
            }

            Logger.verbose(TAG, String.format(Locale.GERMAN, "dwd saved on device '%s' current from push is '%s'",
                    savedSeverity.getValue(), pushSeverity.getValue()));

            // A push passes when its value is at or below the saved one: with a saved value of 3,
            // a push of 2 or 3 is relevant and a push of 4 is not. The other branches use the same
            // rule.
            isRelevant = savedSeverity.getValue() >= pushSeverity.getValue();

        } else if (provider == Provider.lhp) {
            savedSeverity = SeverityViewModel.Companion.getSavedSeverity(Provider.lhp, lhpPrefs);

            if (savedSeverity == null) {
                return false;
            }

            Logger.verbose(TAG, String.format(Locale.GERMAN, "lhp saved on device '%s' current from push is '%s'",
                    savedSeverity.getValue(), pushSeverity.getValue()));

            isRelevant = savedSeverity.getValue() >= pushSeverity.getValue();

        } else if (provider == Provider.police) {
            savedSeverity = SeverityViewModel.Companion.getSavedSeverity(Provider.police, policePrefs);

            if (savedSeverity == null) {
                return false;
            }

            Logger.verbose(TAG, String.format(Locale.GERMAN, "police saved on device '%s' current from push is '%s'",
                    savedSeverity.getValue(), pushSeverity.getValue()));

            isRelevant = savedSeverity.getValue() >= pushSeverity.getValue();

        } else if (provider == Provider.bsh) {
            savedSeverity = SeverityViewModel.Companion.getSavedSeverity(Provider.bsh, bshPrefs);

            if (savedSeverity == null) {
                return false;
            }

            Logger.verbose(TAG, String.format(Locale.GERMAN, "bsh saved on device '%s' current from push is '%s'",
                    savedSeverity.getValue(), pushSeverity.getValue()));

            isRelevant = savedSeverity.getValue() >= pushSeverity.getValue();

        } else if (provider == Provider.ralsavio || provider == Provider.biwapp || provider == Provider.katwarn) {
            // biwapp and katwarn share the ralsavio setting, so one saved level decides for all three
            // providers.
            savedSeverity = SeverityViewModel.Companion.getSavedSeverity(Provider.ralsavio, ralsavioPrefs);

            if (savedSeverity == null) {
                return false;
            }

            Logger.verbose(TAG, String.format(Locale.GERMAN, "ralsavio saved on device '%s' current from push is '%s'",
                    savedSeverity.getValue(), pushSeverity.getValue()));

            isRelevant = savedSeverity.getValue() >= pushSeverity.getValue();
        }

        // Logged for every provider, including unmatched ones where the result is still false.
        Logger.verbose(TAG, String.format(Locale.GERMAN, "is '%s' relevant for provider '%s': %b", pushSeverity, provider, isRelevant));

        return isRelevant;
    }

    /**
     * attach the loaded area to the payload model and complete
     *
     * @param model       the payload model
     * @param areaLoadRes the response that contains the area
     * @return if succeeded or failure
     */
    private static CompletableSource attachArea(PushPayloadModel model, Response<ZArea> areaLoadRes) throws Exception {
        // Accepts the loaded area only if the response succeeded and its body has both type and
        // data, the same two fields whose absence started the reload.
        if (areaLoadRes.isSuccessful() && areaLoadRes.body() != null &&
                areaLoadRes.body().getType() != null && areaLoadRes.body().getData() != null) {
            // Changes the payload in place, so whoever subscribed to verify() sees the model with
            // its area once this completes.
            model.getData().setZArea(areaLoadRes.body());

            return Completable.complete();
        }

        // A failed or incomplete load fails the whole verification with this exception.
        return Completable.error(new PushPayloadNoAreaException("received Payload without area and could not load area"));
    }

    // check the push only on relevant data
    private CompletableSource verifyPayload(PushPayloadModel model) throws Exception {
        Logger.verbose(TAG, "verify push payload...");

        // Each rejection is returned as an error Completable, which reaches the caller through
        // onError.
        if (model == null) {
            return Completable.error(new PushPayloadException());
        }

        // The common checks run in the order type, id, hash and data; the first one that is
        // missing or empty fails with a plain PushPayloadException.
        if (model.getType() != null && !model.getType().isEmpty()) {

            if (model.getId() != null && !model.getId().isEmpty()) {

                // an id of -1 marks an invalid id
                if (model.getId().equals("-1")) {
                    return Completable.error(new PushPayloadException("invalid id: " + model.getId()));
                }

                if (model.getHashValue() != null && !model.getHashValue().isEmpty()) {

                    if (model.getData() != null) {
                        // Only ALERT and COVID get checks of their own; any other non-empty type
                        // that has data goes straight on to completion.
                        if (model.getType().equals("ALERT")) {
                            if (model.getData().getHeadline() == null || model.getData().getHeadline().isEmpty()) {
                                return Completable.error(new PushPayloadException());
                            }

                            if (model.getData().getProvider() == null) {
                                // A missing provider is the only missing field reported to the
                                // tracker, keyed by the push id.
                                tracker.reportUnknownProviderPush(model.getId());
                                return Completable.error(new PushPayloadException());
                            }

                            if (model.getData().getSeverity() == null) {
                                return Completable.error(new PushPayloadException());
                            }

                            // does the event have a msgType?
                            if (model.getData().getMsgType() == null) {
                                return Completable.error(new PushPayloadException());
                            }

                            // check if the push is relevant for the current warning level and provider
                            if (!isRelevant(model.getData().getProvider(), model.getData().getSeverity())) {
                                tracker.reportWrongWarningLevelPush();

                                // The payload data is set as a custom key before the exception is
                                // recorded, so the report carries the push contents.
                                if (Settings.enabled) {
                                    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

                                    crashlytics.setCustomKey("Data", String.valueOf(model.getData()));
                                    crashlytics.recordException(new Exception("Push wrong warning level"));
                                }

                                return Completable.error(new PushNotRelevantForUserException("receiving push notification despite not being able to according to the settings"));
                            }

                            // An area counts as complete only when type and data are both set;
                            // otherwise it is loaded by push id instead of the push being
                            // rejected.
                            if (model.getData().getZArea() == null || model.getData().getZArea().getType() == null
                                    || model.getData().getZArea().getData() == null) {
                                // The reload builds an AreaApi service with an empty converter map
                                // and fetches the area by push id on the io scheduler. It is
                                // retried through RetryWithDelay(10, 1500) and the response is
                                // handed to attachArea, so verification completes or fails with
                                // that result.
                                tracker.reportAreaReload(model.getId());

                                // Passed empty: no custom deserializers for the area response.
                                HashMap<Class<?>, JsonDeserializer<?>> converters = new HashMap<>();

                                // load the missing area and attach it to the model
                                return ApiClient
                                        .createServiceWithConverters(
                                                context,
                                                ApiUrls.getBaseUrl(context),
                                                AreaApi.class,
                                                converters,
                                                context.getResources().getInteger(Integers.intervalRes),
                                                0
                                        )
                                        .fetchById(model.getId())
                                        .retryWhen(new RetryWithDelay(10, 1500))
                                        .subscribeOn(Schedulers.io())
                                        .flatMapCompletable(response -> attachArea(model, response));
                            }
                        } else if (model.getType().equals("COVID")) {
                            // COVID pushes need a headline and a notification title, but they skip
                            // the provider, severity and area checks.
                            if (model.getData().getHeadline() == null || model.getData().getHeadline().isEmpty()) {
                                return Completable.error(new PushPayloadException());
                            }

                            if (model.getData().getNotificationTitle() == null || model.getData().getNotificationTitle().isEmpty()) {
                                return Completable.error(new PushPayloadException());
                            }
                        }
                    } else {
                        // Data is required for every type: ALERT, COVID or any other.
                        return Completable.error(new PushPayloadException());
                    }
                } else {
                    return Completable.error(new PushPayloadException());
                }
            } else {
                return Completable.error(new PushPayloadException());
            }
        } else {
            return Completable.error(new PushPayloadException());
        }

        // Reached by ALERT pushes that already carried a complete area, by COVID pushes and by
        // other types; an ALERT that needs an area has already returned the reload chain.
        Logger.verbose(TAG, "verification complete");

        return Completable.complete();
    }

    /**
     * Nothing runs until subscription, and each subscription repeats the checks along with any
     * area reload. An exception thrown by verifyPayload or attachArea is delivered as an error,
     * not thrown to the caller.
     */
    public Completable verify(final PushPayloadModel model) {
        // verifyPayload is not called here directly but from the lambda handed to Completable.defer.
        return Completable.defer(() -> verifyPayload(model));
    }
}
