package de.selvavel.bbk.mobile.app.base.model.cap;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Identifier of one CAP warning. It equals another WarningId with the same id and also the plain
 * identifier string of a CapWarning.
 */
@Keep
public class WarningId implements Serializable {

    private final String id;

    public WarningId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof WarningId)
            return ((WarningId) obj).id.equals(this.id);
        else if (obj instanceof String)
            return obj.equals(id);
        return super.equals(obj);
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
