/*
 * Singleton semantics block that hides a node from accessibility services, passed by
 * NINABackgroundBox to clearAndSetSemantics.
 */
package de.selvavel.bbk.mobile.app.base.ui.shared.components

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.invisibleToUser

object ClearSemanticsAction : (SemanticsPropertyReceiver) -> Unit {
    /**
     * invisibleToUser is an experimental Compose API, so calling it requires this opt-in.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.invisibleToUser()
    }
}
