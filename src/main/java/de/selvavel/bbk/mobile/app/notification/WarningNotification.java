/*
 * Holds the data for one warning notification: warning id, bucket, title, message as text or as a
 * string resource id, sound flag, area flag, provider, severity and an Intent. Instances can be
 * made only through the nested Builder, whose values the private constructor copies field by
 * field. Lombok generates the getters and toString. Builder fields that are never set keep Java
 * defaults: null references, false flags and 0 for the resource ids.
 */
package de.selvavel.bbk.mobile.app.notification;

import android.content.Intent;
import androidx.annotation.StringRes;

import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.model.cap.Severity;
import de.selvavel.bbk.mobile.app.base.model.cap.WarningId;

import lombok.Getter;
import lombok.ToString;

@ToString
@Getter
public class WarningNotification {

    private final WarningId warningId;
    private final String bucket;
    private final boolean withSound;
    @StringRes
    private final int title;
    private final String msg;
    @StringRes
    private final int msgId;
    private final boolean inArea;
    private final Provider provider;
    private final Intent intent;
    private Severity severity;

    private WarningNotification(Builder builder) {
        warningId = builder.id;
        bucket = builder.bucket;
        title = builder.title;
        msgId = builder.msgId;
        msg = builder.msg;
        withSound = builder.withSound;
        inArea = builder.inArea;
        provider = builder.provider;
        severity = builder.severity;
        intent = builder.intent;
    }

    public static final class Builder {

        private WarningId id;
        private String bucket;
        private boolean withSound;
        @StringRes
        private int title;
        private String msg;
        @StringRes
        private int msgId;
        private boolean inArea;
        private Provider provider;
        public Severity severity;
        private Intent intent;

        public Builder() {
        }

        /**
         * Sets the six common fields in one call; msgId, provider, severity and intent stay at
         * their defaults until their own with methods are called.
         */
        public Builder(WarningId id, String bucket, String msg, boolean withSound, @StringRes int title, boolean inArea) {
            this.id = id;
            this.bucket = bucket;
            this.msg = msg;
            this.withSound = withSound;
            this.title = title;
            this.inArea = inArea;
        }

        public Builder withId(WarningId id) {
            this.id = id;
            return this;
        }

        public Builder withBucket(String bucket) {
            this.bucket = bucket;
            return this;
        }

        public Builder withMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder withWithSound(boolean withSound) {
            this.withSound = withSound;
            return this;
        }

        public Builder withTitle(@StringRes int title) {
            this.title = title;
            return this;
        }

        public Builder withInArea(boolean inArea) {
            this.inArea = inArea;
            return this;
        }

        /**
         * The only getter on the builder, so the area flag can be read before build while every
         * other value is readable only on the built notification.
         */
        public boolean isInArea() {
            return inArea;
        }

        public Builder withProvider(Provider provider) {
            this.provider = provider;
            return this;
        }

        public Builder withSeverity(Severity severity) {
            this.severity = severity;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current values, so one builder can
         * produce several notifications, and reassigning builder fields afterwards does not change
         * notifications already built.
         */
        public WarningNotification build() {
            return new WarningNotification(this);
        }

        public Builder withMsgId(@StringRes int msgId) {
            this.msgId = msgId;
            return this;
        }

        public Builder withIntent(Intent intent) {
            this.intent = intent;
            return this;
        }
    }
}
