package de.selvavel.bbk.mobile.app.push;

/**
 * Erzeugt ein Interface um CertaPush zu unterstützen.
 */
public interface IPushManager {

    /**
     * Callback-Interface, das vom Caller nach Registration einer Preference implementiert und an {@link
     * IPushManager#registerPreferenceAsync(String, boolean, RegisterCallback)} übergeben wird.
     */
    interface RegisterCallback {

        /**
         * Wird bei erfolgreicher Registration oder Deregistration aufgerufen.
         *
         * @param id Die ID der betroffenen Preference
         */
        void registerSuccess(String id);

        /**
         * Wird bei fehlgeschlagener Registration aufgerufen.
         *
         * @param id      Die ID der betroffenen Preference.
         * @param message Eine Fehlermeldung.
         */
        void registerFailed(String id, String message);
    }

    /**
     * Callback-Interface, das vom Caller nach Deregistration einer Preference implementiert und an {@link
     * IPushManager#unregisterPreferenceAsync(String, UnregisterCallback)} übergeben wird.
     */
    interface UnregisterCallback {

        /**
         * Wird bei erfolgreicher Registration oder Deregistration aufgerufen.
         *
         * @param id Die ID der betroffenen Preference
         */
        void unregisterSuccess(String id);

        /**
         * Wird bei fehlgeschlagener Registration aufgerufen.
         *
         * @param id      Die ID der betroffenen Preference.
         * @param message Eine Fehlermeldung.
         */
        void unregisterFailed(String id, String message);
    }

    /**
     * Registriert eine Preference als binäres Filterkriterium.
     *
     * @param identifier Der Identifier des Filterkriteriums.
     * @param callback   ein Callback-Objekt, daß über Erfolg oder Misserfolg der Registration informiert werden will.
     */
    void registerPreferenceAsync(String identifier, RegisterCallback callback);

    /**
     * Registriert eine Preference als binäres Filterkriterium auf dem Server (aktiv oder abgeschaltet).
     *
     * @param identifier Der Identifier des Filterkriteriums.
     * @param isActive   der Wert der Preference bei der Registration.
     * @param callback   ein Callback-Objekt, daß über Erfolg oder Misserfolg der Registration informiert werden will.
     */
    void registerPreferenceAsync(String identifier, boolean isActive, RegisterCallback callback);

    /**
     * Registriert eine Preference als textuelles Filterkriterium.
     *
     * @param identifier Der Identifier des Filterkriteriums.
     * @param value      ein String, der als Wert für den Filter zu registrieren ist.
     * @param callback   ein Callback-Objekt, daß über Erfolg oder Misserfolg der Registration informiert werden will.
     */
    void registerPreferenceAsync(String identifier, String value, RegisterCallback callback);

    /**
     * Entfernt eine Preference auf dem Server aus dem Kanal.
     */
    void unregisterPreferenceAsync(String identifier, UnregisterCallback callback);
}
