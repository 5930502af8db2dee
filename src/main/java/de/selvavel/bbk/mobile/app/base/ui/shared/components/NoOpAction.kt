/*
 * Reusable empty callback for places that need an action but run nothing.
 */
package de.selvavel.bbk.mobile.app.base.ui.shared.components

object NoOpAction: () -> Unit {
    override fun invoke() {
        //Nothing here
    }
}
