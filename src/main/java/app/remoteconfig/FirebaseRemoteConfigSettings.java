/*
 * Holds the fetch timeout and the minimum fetch interval as immutable values that can only be made
 * through Builder. The builder starts at a 60-second timeout and the ConfigFetchHandler default
 * interval. Each setter rejects negative values with IllegalArgumentException and returns the
 * builder for chaining. build() copies the current values, so changing the builder afterwards does
 * not affect objects already built, and one builder can build several settings objects.
 */
package app.remoteconfig;

import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

/**
 * Settings that customize the remote config fetch behavior.
 */
public class FirebaseRemoteConfigSettings {
    private final long fetchTimeoutInSeconds;
    private final long minimumFetchIntervalInSeconds;

    public long getFetchTimeoutInSeconds() {
        return fetchTimeoutInSeconds;
    }

    public long getMinimumFetchIntervalInSeconds() {
        return minimumFetchIntervalInSeconds;
    }

    /**
     * Copies the builder's fields at build time; only the builder can reach this constructor.
     */
    private FirebaseRemoteConfigSettings(Builder builder) {
        this.fetchTimeoutInSeconds = builder.fetchTimeoutInSeconds;
        this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public static class Builder {

        /**
         * Default of 60 seconds, kept when setFetchTimeoutInSeconds is never called.
         */
        private long fetchTimeoutInSeconds = 60;
        /**
         * The default interval comes from ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS unless it is overridden.
         */
        private long minimumFetchIntervalInSeconds = ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;

        /**
         * Default Constructor
         */
        public Builder() {

        }

        /**
         * Builds the configuration object after setting all the customizations defined in the builder.
         */
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }

        /**
         * Sets the timeout for a fetch request
         */
        public Builder setFetchTimeoutInSeconds(long fetchTimeoutInSeconds) throws IllegalArgumentException {
            // Zero is accepted and only negatives throw; for example, -1 throws with "-1 is an
            // invalid argument" and leaves the current value unchanged.
            if(fetchTimeoutInSeconds < 0L) {
                throw new IllegalArgumentException(String.format("Fetch connection timeout has to be a non-negative number. %d is an invalid argument", fetchTimeoutInSeconds));
            } else {
                this.fetchTimeoutInSeconds = fetchTimeoutInSeconds;
                return this;
            }
        }

        /**
         * Sets the minimum fetch interval
         */
        public Builder setMinimumFetchIntervalInSeconds(long minimumFetchIntervalInSeconds) {
            // Zero is allowed here as well; for example, new
            // Builder().setMinimumFetchIntervalInSeconds(0).build() gives interval 0 and timeout
            // 60.
            if(minimumFetchIntervalInSeconds < 0L) {
                throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. " + minimumFetchIntervalInSeconds + " is an " +
                        "invalid argument");
            } else {
                this.minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds;
                return this;
            }
        }
    }
}
