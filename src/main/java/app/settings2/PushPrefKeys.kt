/*
 * Exposes the two SharedPreferences key names under which push settings are stored, through
 * companion getters.
 */
package app.settings2

class PushPrefKeys {
    companion object {
        private val severityKey = "severity"
        private val pushKey = "push"

        fun getPushKey(): String {
            return app.settings2.PushPrefKeys.Companion.pushKey
        }

        fun getSeverityKey(): String {
            return app.settings2.PushPrefKeys.Companion.severityKey
        }
    }
}
