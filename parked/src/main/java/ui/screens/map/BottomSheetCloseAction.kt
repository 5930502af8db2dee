package ui.screens.map

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Further action on the bottom sheet; it shows the sheet as well.
 *
 * @property scope CoroutineScope used to launch the sheet animation asynchronously.
 * @property sheetState State containing the current state of the bottom sheet.
 * @property sheetRequested State set to `true` once the sheet has been shown.
 */
internal class BottomSheetCloseAction(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val sheetRequested: MutableState<Boolean>
) : () -> Unit {
    
    override fun invoke() = this.close()
    
    /**
     * Shows the bottom sheet and indicates the state has been requested.
     */
    private fun close() {
        // The steps match the open action: the sheet is shown first and only then flagged as
        // requested.
        this.scope.launch {
            this@BottomSheetCloseAction.sheetState.show()
            // Reached only once show() has completed without being cancelled.
            this@BottomSheetCloseAction.sheetRequested.value = true
        }
    }
}
