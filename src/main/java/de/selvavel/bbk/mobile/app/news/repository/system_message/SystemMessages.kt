package de.selvavel.bbk.mobile.app.news.repository.system_message

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

/**
 * List of System messages
 *
 * @param systemMessages Map of Version to [SystemMessage]
 */
@Keep
data class SystemMessages(
    @SerializedName("systemMessages") val systemMessages: HashMap<String, SystemMessage>
)
{

    /**
     * Adds the specified [SystemMessage] to the [systemMessages] with the specified [version]
     * They'll be used as update messages.
     * @param version App version
     * @param systemMessage update message
     */
    fun add(version: String, systemMessage: SystemMessage)
    {
        // Replaces any message already stored under this version; key sets returned by getVersions
        // are live views of the map, so they change too.
        systemMessages[version] = systemMessage
    }

    /**
     * Gets the update message for the specific [version]
     * @param version used to get the [SystemMessage] entry from the hashmap
     * @return update message of the specified [version]
     */
    fun getUpdateMessage(version: String): SystemMessage? = systemMessages[version]

    /**
     * @return system message stored under the system message key
     */
    fun getSystemMessage(): SystemMessage? = systemMessages[SYSTEM_MESSAGE_KEY]

    /**
     * @return versions of the stored messages
     */
    fun getVersions(): Set<String> = systemMessages.keys

    companion object
    {
        // The general system message shares the map with the version keys, so getVersions also
        // returns this key whenever it is present.
        private const val SYSTEM_MESSAGE_KEY = "systemmeldung"
    }
}
