package de.selvavel.bbk.mobile.app.repository.live_ticker;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Entry of a live ticker's article list: the article id as the server lists it, and the position
 * the entry has in that list, set by the screen when it pages through the list.
 */
@Keep
public class LiveTickerId implements Serializable {
    @SerializedName("id")
    private String id;

    private transient int index;

    public LiveTickerId() {
    }

    public LiveTickerId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LiveTickerId) {
            LiveTickerId other = (LiveTickerId) obj;
            return id == null ? other.id == null : id.equals(other.id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return "LiveTickerId{" + id + ", index=" + index + '}';
    }
}
