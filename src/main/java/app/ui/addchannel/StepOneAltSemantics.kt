/*
 * Sets the node as a traversal group with traversalIndex 1f, the same values Step1SemanticsLambda
 * and StepOneSemantics set.
 */
package app.ui.addchannel

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.traversalIndex

object StepOneAltSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.isTraversalGroup = true
        semantics.traversalIndex = 1f
    }
}
