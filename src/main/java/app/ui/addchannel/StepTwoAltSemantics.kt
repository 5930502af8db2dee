/*
 * Sets a traversal group with traversalIndex 2f, the same properties that Step2SemanticsLambda and
 * StepTwoSemantics set.
 */
package app.ui.addchannel

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.traversalIndex

object StepTwoAltSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.isTraversalGroup = true
        semantics.traversalIndex = 2f
    }
}
