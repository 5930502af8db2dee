/*
 * Groups the node for accessibility traversal at index 2, after siblings indexed 1 and before
 * those indexed 3.
 */
package app.ui.addchannel

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.traversalIndex

object Step2SemanticsLambda : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.isTraversalGroup = true
        semantics.traversalIndex = 2.0f
    }
}
