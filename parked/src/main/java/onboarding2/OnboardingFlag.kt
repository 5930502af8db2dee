package onboarding2

import android.content.SharedPreferences
import gh.r_2

// Remembers, per app version, whether onboarding has already been shown.
class OnboardingFlag(
        private val currentVersion: String,
        private val sharedPreferences: SharedPreferences
) {

    fun markShown() = sharedPreferences.edit().putBoolean(currentVersion, true).apply()

    fun shouldShow(): r_2<Boolean> {
        // A version never marked has no key, so the false default shows onboarding.
        return r_2.r(!sharedPreferences.getBoolean(currentVersion, false))
    }
}
