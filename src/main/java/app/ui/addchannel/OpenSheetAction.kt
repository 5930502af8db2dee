/*
 * Each call clears focus through the given FocusManager, with force set to true.
 */
package app.ui.addchannel

import androidx.compose.ui.focus.FocusManager

class OpenSheetAction(
    private val sheetState: FocusManager
) : () -> Unit {

    override fun invoke() {
        sheetState.clearFocus(true)
    }
}
