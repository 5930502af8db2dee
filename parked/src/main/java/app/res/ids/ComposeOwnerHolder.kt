/*
 * Implements ComposeOwner around an optional ActionEvent and forwards dispose to it only when one
 * is set; attach and detach keep the inherited behaviour.
 */
package app.res.ids

import events.ActionEvent

class ComposeOwnerHolder() : ComposeOwner {

    private var state: ActionEvent? = null

    fun getCallback() = callback

    fun getState() = state

    private var callback: ((ActionEvent) -> Unit)? = null

    override fun onAttached() {
        super.onAttached()
    }

    override fun onDetached() {
        super.onDetached()
    }

    override fun dispose() {
        state?.dispose()
    }

}
