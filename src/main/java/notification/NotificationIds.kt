package notification

import java.util.Collections

/**
 * The warning notifications the app has posted and not yet cleared. Whoever posts a warning
 * notification adds an entry; the warning's detail screen removes the entries of the warning it
 * shows and cancels their notifications.
 */
object NotificationIds {

    /**
     * @param notificationId the warning's identifier
     * @param cancelId the id the notification was posted under
     */
    data class Entry(val notificationId: String, val cancelId: Int)

    /**
     * Shared across threads: notifications are posted from the push service while the screen
     * reads the list on the main thread.
     */
    @JvmStatic
    val notifications: MutableList<Entry> = Collections.synchronizedList(ArrayList())
}
