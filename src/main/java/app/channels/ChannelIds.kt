package app.channels

import de.selvavel.bbk.mobile.app.base.notification.NotificationChannels

/**
 * Ids of the notification channels warnings are posted on; the provider settings open the
 * system settings of their provider's channel by these ids. The channels the app had before keep
 * their ids; the BSH channel continues their numbering.
 */
enum class ChannelIds(val value: String) {
    ralsavio_unknown(NotificationChannels.ralsavio_unknown.id),
    ralsavio_extreme(NotificationChannels.ralsavio_extreme.id),
    ralsavio_cancel(NotificationChannels.ralsavio_cancel.id),
    dwd_unknown(NotificationChannels.dwd_unknown.id),
    lhp_unknown(NotificationChannels.lhp_unknown.id),
    bsh_unknown("06_bsh_unknown")
}
