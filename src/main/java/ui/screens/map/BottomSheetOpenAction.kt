package ui.screens.map

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Action used to open and show the bottom sheet.
 *
 * @property scope CoroutineScope used to launch the show animation asynchronously.
 * @property sheetState State containing the current state of the bottom sheet.
 * @property sheetRequested State indicating whether the bottom sheet is requested to open.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
internal class BottomSheetOpenAction(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val sheetRequested: MutableState<Boolean>
) : () -> Unit {
    
    override fun invoke() = this.open()
    
    /**
     * Opens the bottom sheet and indicates the state has been requested.
     */
    private fun open() {
        // show() suspends until the sheet animation ends, so it runs in a coroutine and invoke
        // returns before the sheet is fully shown.
        this.scope.launch {
            this@BottomSheetOpenAction.sheetState.show()
            // Set only after show() completes; if the coroutine is cancelled mid-animation, the
            // flag keeps its previous value.
            this@BottomSheetOpenAction.sheetRequested.value = true
        }
    }
}
