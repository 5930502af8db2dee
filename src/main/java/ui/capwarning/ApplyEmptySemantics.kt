/*
 * Singleton semantics block that leaves every receiver unchanged.
 */
package ui.capwarning

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

object ApplyEmptySemantics: (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
    }
}
