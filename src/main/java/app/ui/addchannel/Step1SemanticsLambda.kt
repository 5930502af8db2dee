/*
 * Makes the node a traversal group with traversalIndex 1, so screen readers visit it before
 * siblings with higher indexes.
 */
package app.ui.addchannel

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.traversalIndex

object Step1SemanticsLambda : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.isTraversalGroup = true
        semantics.traversalIndex = 1.0f
    }
}
