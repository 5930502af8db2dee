/*
 * Maps string keys to SystemMessage entries: the fixed key "systemmeldung" holds the general
 * system message, and other keys, added as versions, hold update messages. add replaces any entry
 * with the same key, and both lookups return null for an absent key or a null map.
 */
package de.selvavel.bbk.app.news.system_message.model;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Set;

@Keep
public class SystemMessages {

    private final HashMap<String, SystemMessage> systemMessages;

    public SystemMessages(HashMap<String, SystemMessage> systemMessages) {
        this.systemMessages = systemMessages;
    }

    public SystemMessages() {
        this.systemMessages = new HashMap<>();
    }

    public void add(String version, SystemMessage message) {
        systemMessages.put(version, message);
    }

    public SystemMessage getUpdateMessage(String version) {
        if (systemMessages == null) {
            return null;
        }
        return systemMessages.get(version);
    }

    public SystemMessage getSystemMessage() {
        if (systemMessages == null) {
            return null;
        }
        return systemMessages.get("systemmeldung");
    }

    /**
     * The result is the map's full key set, so it also contains "systemmeldung" when that entry
     * exists.
     */
    public Set<String> getVersions() {
        return systemMessages.keySet();
    }

    @Override
    public String toString() {
        return "SystemMessages(systemMessages=" + systemMessages + ")";
    }
}
