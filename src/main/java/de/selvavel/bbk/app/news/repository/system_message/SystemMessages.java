/*
 * Keeps system messages in a HashMap keyed by string. The fixed key "systemmeldung" is read by
 * getSystemMessage, any key by getUpdateMessage, and getVersions returns every key, including that
 * fixed one if present.
 */
package de.selvavel.bbk.app.news.repository.system_message;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Set;

@Keep
public class SystemMessages {
    private final HashMap<String, SystemMessage> systemMessages;

    public SystemMessages() {
        systemMessages = new HashMap<>();
    }

    /**
     * Keeps the given map itself, without copying, so later changes to it show up here.
     */
    public SystemMessages(HashMap<String, SystemMessage> systemMessages) {
        this.systemMessages = systemMessages;
    }

    public void add(final String version, final SystemMessage systemMessage) {
        // A second add with the same key replaces the earlier message.
        systemMessages.put(version, systemMessage);
    }

    public SystemMessage getSystemMessage() {
        if (systemMessages == null) {
            return null;
        }
        // Returns null when no entry has this key.
        return systemMessages.get("systemmeldung");
    }

    public SystemMessage getUpdateMessage(final String version) {
        if (systemMessages == null) {
            return null;
        }
        return systemMessages.get(version);
    }

    public Set<String> getVersions() {
        return systemMessages.keySet();
    }

    @Override
    public String toString() {
        return "SystemMessages{" +
          "systemMessages=" + systemMessages +
          '}';
    }
}
