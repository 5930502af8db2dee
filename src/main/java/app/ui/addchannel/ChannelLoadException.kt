/*
 * Extends Throwable directly, so catch blocks for Exception do not catch it.
 */
package app.ui.addchannel

class ChannelLoadException : Throwable()
