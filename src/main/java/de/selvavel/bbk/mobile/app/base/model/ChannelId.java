/*
 * Wraps a channel key as a five-character id plus a zero-padded twelve-character long form;
 * equality, hashing, ordering and toString all use only the short id.
 */
package de.selvavel.bbk.mobile.app.base.model;

import androidx.annotation.Keep;

@Keep
public class ChannelId implements Comparable<ChannelId> {

    private final String id;
    private final String longId;

    /**
     * Keys shorter than five characters are rejected, and a null key fails on length(). Example:
     * "0531512" gives id "05315" and long form "053151200000".
     */
    public ChannelId(String channelKey) {
        if (channelKey.length() < 5)
            throw new IllegalArgumentException("ChannelId to short: " + channelKey);

        id = channelKey.substring(0, 5);
        // long form: key right-padded with zeros to 12 characters
        longId = String.format("%-12s", channelKey).replace(' ', '0');
    }

    @Override
    public boolean equals(Object obj) {
        // A String matches either the short id or the long form, so both spellings of a key
        // compare equal to this object.
        if (obj instanceof ChannelId)
            return ((ChannelId) obj).id.equals(this.id);
        else if (obj instanceof String)
            return (obj.equals(id)) || obj.equals(longId);
        return super.equals(obj);
    }

    @Override
    public int compareTo(ChannelId other) {
        return id.compareTo(other.id);
    }

    public String getId() {
        return id;
    }

    public String getLongId() {
        return longId;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
