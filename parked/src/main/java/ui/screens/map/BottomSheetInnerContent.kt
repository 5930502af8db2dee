package ui.screens.map

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Composes the drag handle of the bottom sheet.
 *
 * @property viewModel The [MapViewModel] containing application logic for map interactions.
 * @property sheetState State containing the current state of the bottom sheet.
 * @property isExpanded State indicating whether the sheet is expanded.
 * @property isVisible State indicating whether the sheet is visible.
 */
internal class BottomSheetInnerContent(
    private val viewModel: MapViewModel,
    private val sheetState: SheetState,
    private val isExpanded: MutableState<Boolean>,
    private val isVisible: MutableState<Boolean>
) {

    /**
     * The drag handle receives the MutableState holders themselves rather than their values, so
     * any write it makes reaches every composable that reads the same holders.
     */
    @Composable
    fun composeSheet() = showBottomSheetDragHandle(
        viewModel = this.viewModel,
        sheetState = this.sheetState,
        isExpanded = this.isExpanded,
        isVisible = this.isVisible
    )
}
