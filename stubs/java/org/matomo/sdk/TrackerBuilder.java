// Stand-in for the Matomo Android SDK's TrackerBuilder (not served by any registry): collects the
// tracker URL, site id and application base URL and builds a Tracker from them.
package org.matomo.sdk;

public class TrackerBuilder {
    private final String apiUrl;
    private final int siteId;
    private String applicationBaseUrl;

    public TrackerBuilder(String apiUrl, int siteId) {
        if (apiUrl == null || apiUrl.isEmpty()) {
            throw new IllegalArgumentException("apiUrl must not be empty");
        }
        this.apiUrl = apiUrl;
        this.siteId = siteId;
    }

    public static TrackerBuilder createDefault(String apiUrl, int siteId) {
        return new TrackerBuilder(apiUrl, siteId);
    }

    /** Base for the "url" parameter of every tracked item, e.g. "https://com.example.app". */
    public TrackerBuilder setApplicationBaseUrl(String domain) {
        this.applicationBaseUrl = domain;
        return this;
    }

    public Tracker build(Matomo matomo) {
        String base = applicationBaseUrl;
        if (base == null) {
            base = "https://" + matomo.getContext().getPackageName();
        }
        return new Tracker(matomo, apiUrl, siteId, base);
    }
}
