/*
 * Makes the node a traversal group at index 1f, matching Step1SemanticsLambda and
 * StepOneAltSemantics exactly.
 */
package app.ui.addchannel

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.traversalIndex

object StepOneSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.isTraversalGroup = true
        semantics.traversalIndex = 1f
    }
}
