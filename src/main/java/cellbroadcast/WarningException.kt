package cellbroadcast

/**
 * Errors of a warning fetch. RetryException ends a retried fetch once its retries are used up
 * (CapWarningDeepLink).
 */
sealed class WarningException(message: String) : Exception(message) {

    class RetryException : WarningException("Warning could not be loaded after all retries")
}
