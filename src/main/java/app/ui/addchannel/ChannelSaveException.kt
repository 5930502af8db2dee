/*
 * A bare Throwable subclass, so catching Exception will not catch it.
 */
package app.ui.addchannel

class ChannelSaveException : Throwable()
