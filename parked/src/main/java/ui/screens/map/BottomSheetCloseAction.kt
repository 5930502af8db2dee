package ui.screens.map

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Action used to close and hide the bottom sheet.
 *
 * @property scope CoroutineScope used to launch the sheet animation asynchronously.
 * @property sheetState State containing the current state of the bottom sheet.
 * @property sheetRequested State set to `false` once the sheet has been hidden.
 */
internal class BottomSheetCloseAction(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val sheetRequested: MutableState<Boolean>
) : () -> Unit {
    
    override fun invoke() = this.close()
    
    /**
     * Hides the bottom sheet and indicates the state is no longer requested.
     */
    private fun close() {
        // The steps mirror the open action: the sheet is hidden first and only then flagged as not
        // requested.
        this.scope.launch {
            this@BottomSheetCloseAction.sheetState.hide()
            // Reached only once hide() has completed without being cancelled.
            this@BottomSheetCloseAction.sheetRequested.value = false
        }
    }
}
