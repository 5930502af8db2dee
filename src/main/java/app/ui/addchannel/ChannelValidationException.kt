/*
 * Subclasses Throwable, not Exception, so only Throwable or this type catches it.
 */
package app.ui.addchannel

class ChannelValidationException : Throwable()
