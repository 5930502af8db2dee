package app.ui.addchannel

import u1.x_2
import u1.v_2

/**
 * Same calls and values as StepTwoSemantics: true, then 2, on every call.
 */
object StepTwoAltSemantics : (x_2) -> Unit {
    override fun invoke(semantics: x_2) {
        v_2.m0(semantics, true)
        v_2.n0(semantics, 2f)
    }
}
