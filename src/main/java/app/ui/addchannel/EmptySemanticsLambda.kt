package app.ui.addchannel

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Shared no-op for callers that need a semantics block but set nothing.
 */
object EmptySemanticsLambda : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // No semantics properties are set.
    }
}
