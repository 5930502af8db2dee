package app.ui.addchannel

import u1.x_2
import u1.v_2

/**
 * Passes true, then 2.0; otherwise the same as Step1SemanticsLambda.
 */
object Step2SemanticsLambda : (x_2) -> Unit {
    override fun invoke(semantics: x_2) {
        v_2.m0(semantics, true)
        v_2.n0(semantics, 2.0f)
    }
}
