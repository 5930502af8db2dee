package io.certa.push;

import java.util.HashMap;
import java.util.Map;

/**
 * Callbacks from the push client to the host app. Each operation reports either its Ok or its
 * Failed variant. pushNotificationReceived is called with onStart false from GcmListenerService
 * while the app runs, and the payload then lacks utm_batchid and content-available.
 */
public interface ICertaPushListener {
    /**
     * Called when device has NOT be properly registered in the certaPush service because GooglePlayServices are not available.
     *
     * @param errorCode The error code associated to GooglePlayServices become unavaible
     */
    void googlePlayServicesNotAvailable(int errorCode);

    /**
     * Called when a push message is received
     *
     * @param payload Hashmap containing the push message notification
     * @param onStart Indicate if we came from clicking on a notification
     */
    void pushNotificationReceived(HashMap<String, String> payload, boolean onStart);

    /**
     * Called when preferences have been readed from server successfully
     *
     * @param prefs All registered searchTerms in a Map of searchTerm/value
     */
    void readRegisteredPreferencesOk(Map<String, Object> prefs);

    /**
     * Called when preferences have not been readed from server
     *
     * @param message The message received from Certa server to indicate error
     */
    void readRegisteredPreferencesFailed(String message);

    /**
     * Called when a preference has been registered successful in the certa server
     *
     * @param term     The searchTerm that has been registered in the service
     * @param infoType The type of CertaPush.PreferenceType of information that the user wants to be notified
     */
    void registerPreferenceOk(String term, CertaPush.PreferenceType infoType);

    /**
     * Called when a searchTerm has NOT been registered successful in the certa server
     *
     * @param term     The searchTerm that should have been registered in the service
     * @param infoType The type of CertaPush.PreferenceType of information that the user wants to be notified
     * @param message  The message received from Certa server to indicate error
     */
    void registerPreferenceFailed(String term, CertaPush.PreferenceType infoType, String message);

    /**
     * Called when a preference has been deleted successful in the certa server
     *
     * @param term The searchTerm that has been unregistered in the service
     */
    void unregisterPreferenceOk(String term);

    /**
     * Called when a searchTerm has NOT been unregistered successful in the certa server
     *
     * @param term    The searchTerm that should have been unregistered in the service
     * @param message The message received from Certa server to indicate error
     */
    void unregisterPreferenceFailed(String term, String message);

    /**
     * Called when the device has been registered successfully with the certa push service
     */
    void registerServiceOk();

    /**
     * Called when the device has not been registered successfully with the certa push service
     *
     * @param message The message received from Certa server to indicate error
     */
    void registerServiceFailed(String message);

    /**
     * Called when the device have been unregistered from the certa push service
     * and all preferences associated to device have been removed from the certa push service
     */
    void unregisterServiceOk();

    /**
     * Called when device has not been unregistered successfully from the certa push service or when
     * preferences have not been removed successful by the certa push service
     *
     * @param message The message received from Certa server to indicate error
     */
    void unregisterServiceFailed(String message);
}
