package errors;

/**
 * Codes for failures the app reports to the user, one per failing step.
 */
public enum ErrorCode {
    /**
     * The push token could not be obtained.
     */
    REGISTRATION_FAILURE_01,
    /**
     * The push backend registration failed.
     */
    REGISTRATION_FAILURE_02
}
