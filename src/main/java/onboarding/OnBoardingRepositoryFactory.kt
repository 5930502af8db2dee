package onboarding

import android.content.Context

/**
 * Factory which allows to create a repository to get the on-boarding entry.
 */
class OnBoardingRepositoryFactory {
    companion object {
        /**
         * Creates an on-boarding repository.
         *
         * @param context Context
         * @param languagePrefix Language prefix
         * @param currentVersion Current version of the on-boarding entry
         * @return An instance of the repository to get the on-boarding entry
         */
        fun create(
            languagePrefix: String,
            currentVersion: String,
            context: Context
        ): OnBoardingRepository {
            // Every call builds a new data source and repository, so prefix and version are fixed
            // per repository; other values need another create call.
            return OnBoardingRepository(
                OnBoardingRemoteDataSource(
                    languagePrefix,
                    currentVersion,
                    context
                )
            )
        }
    }
}
