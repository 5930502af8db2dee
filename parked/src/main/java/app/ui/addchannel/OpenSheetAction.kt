package app.ui.addchannel

import z0.f_2

/**
 * Each call passes true to the sheet state; repeated calls repeat the same write.
 */
class OpenSheetAction(
    private val sheetState: f_2
) : () -> Unit {

    override fun invoke() {
        sheetState.o(true)
    }
}
