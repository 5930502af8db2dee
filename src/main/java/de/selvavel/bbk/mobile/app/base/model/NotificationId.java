package de.selvavel.bbk.mobile.app.base.model;

import androidx.annotation.Keep;

import de.selvavel.bbk.mobile.app.base.model.cap.WarningId;

/**
 * Android notification id of a warning: the hash of its warning id, so a later notification for
 * the same warning replaces the earlier one.
 */
@Keep
public class NotificationId {

    private final int id;

    public NotificationId(WarningId warningId) {
        this.id = warningId.getId().hashCode();
    }

    public int getId() {
        return id;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof NotificationId)
            return ((NotificationId) obj).id == this.id;
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return String.valueOf(id);
    }
}
