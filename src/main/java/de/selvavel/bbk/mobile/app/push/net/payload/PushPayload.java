/*
 * Holds one incoming push: warning id, headline, provider, type, severity, a location flag and the
 * channels it targets. Every field is set in the constructor, and only the id can change
 * afterwards, through a deprecated setter. toString lists every field and prints the contents of
 * the channel array.
 */
package de.selvavel.bbk.mobile.app.push.net.payload;

import de.selvavel.bbk.mobile.app.base.model.ChannelId;
import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.model.cap.Severity;
import de.selvavel.bbk.mobile.app.base.model.cap.WarningId;

import java.util.Arrays;

public class PushPayload {
    private final String headline;
    private final Provider provider;
    private final Type type;
    private final Severity severity;
    private final boolean isLocationPush;
    /**
     * The array is stored and returned as given, so a caller that changes its elements changes
     * this payload too.
     */
    private final ChannelId[] channels;
    /**
     * Not final because setId can replace it after construction.
     */
    private WarningId id;

    public PushPayload(WarningId id, String headline, Provider provider, Type type, Severity severity, boolean isLocationPush, ChannelId[] channels) {
        this.id = id;
        this.headline = headline;
        this.provider = provider;
        this.type = type;
        this.severity = severity;
        this.isLocationPush = isLocationPush;
        this.channels = channels;
    }

    @Override
    public String toString() {
        // Arrays.deepToString prints the channel elements, where the array's own toString would
        // show only its identity. A null array prints as null.
        return "PushPayload(" +
                "id=" + getId() +
                ", headline=" + getHeadline() +
                ", provider=" + getProvider() +
                ", type=" + getType() +
                ", severity=" + getSeverity() +
                ", isLocationPush=" + isLocationPush() +
                ", channels=" + Arrays.deepToString(getChannels()) +
                ")";
    }

    public WarningId getId() {
        return id;
    }

    @Deprecated
    public void setId(WarningId id) {
        this.id = id;
    }

    public String getHeadline() {
        return headline;
    }

    public Provider getProvider() {
        return provider;
    }

    public Type getType() {
        return type;
    }

    public Severity getSeverity() {
        return severity;
    }

    public boolean isLocationPush() {
        return isLocationPush;
    }

    public ChannelId[] getChannels() {
        return channels;
    }
}
