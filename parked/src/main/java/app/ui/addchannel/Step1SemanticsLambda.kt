package app.ui.addchannel

import u1.x_2
import u1.v_2

/**
 * Passes true, then 1.0; Step2 and Step3 differ only in that number.
 */
object Step1SemanticsLambda : (x_2) -> Unit {
    override fun invoke(semantics: x_2) {
        v_2.m0(semantics, true)
        v_2.n0(semantics, 1.0f)
    }
}
