package onboarding2

import android.content.SharedPreferences
import io.reactivex.Single

// Remembers, per app version, whether onboarding has already been shown.
class OnboardingFlag(
        private val currentVersion: String,
        private val sharedPreferences: SharedPreferences
) {

    fun markShown() = sharedPreferences.edit().putBoolean(currentVersion, true).apply()

    fun shouldShow(): Single<Boolean> {
        // A version never marked has no key, so the false default shows onboarding.
        return Single.just(!sharedPreferences.getBoolean(currentVersion, false))
    }
}
