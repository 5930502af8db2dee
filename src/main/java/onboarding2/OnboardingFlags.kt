/*
 * Builds an OnboardingFlag that stores its shown state in the "onboarding" preferences file, one
 * key per version.
 */
package onboarding2

import android.content.Context

class OnboardingFlags {

    companion object Factory {
        fun create(currentVersion: String, context: Context): OnboardingFlag {
            // Mode 0 is Context.MODE_PRIVATE.
            val preferences = context.getSharedPreferences("onboarding", 0)
            return OnboardingFlag(currentVersion, preferences)
        }
    }
}
