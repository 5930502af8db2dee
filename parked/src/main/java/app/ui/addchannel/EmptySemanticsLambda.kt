package app.ui.addchannel

import u1.x_2

/**
 * Shared no-op for callers that need a semantics block but set nothing.
 */
object EmptySemanticsLambda : (x_2) -> Unit {
    override fun invoke(semantics: x_2) {
        // No semantics properties are set.
    }
}
