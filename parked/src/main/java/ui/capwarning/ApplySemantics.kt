package ui.capwarning

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Singleton function object that forwards each semantics receiver to u1.v_2.o.
 */
object ApplySemantics: (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        u1.v_2.o(receiver)
    }
}
