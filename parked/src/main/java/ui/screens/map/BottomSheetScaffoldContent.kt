package ui.screens.map

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.dpToPx
import theme.pxToDp

/**
 * Composes the content of the bottom sheet of the scaffold.
 *
 * @property viewModel The [MapViewModel] containing application logic for map interactions.
 * @property sheetState State containing the current state of the bottom sheet.
 * @property heightState State containing height measurements for the sheet content.
 * @property isExpanded State indicating whether the sheet is expanded.
 * @property sheetOffset State containing the current offset of the sheet.
 * @property isVisible State indicating whether the sheet is visible.
 * @property bottomOffset State containing the bottom offset used for layout.
 * @property peekHeight Peek height of the bottom sheet in units of dp.
 * @property context Android [Context] used for DP/PX conversions.
 * @property sheetHeight State containing the measured height of the sheet in units of dp.
 * @property fabOffset State containing the FAB offset relative to the sheet.
 * @property onFabPosition Callback invoked with the layout coordinates, the sheet offset in dp
 *   and that offset converted back to pixels.
 */
internal class BottomSheetScaffoldContent(
    private val viewModel: MapViewModel,
    private val sheetState: SheetState,
    private val heightState: MutableState<State<Dp>>,
    private val isExpanded: MutableState<Boolean>,
    private val sheetOffset: MutableState<Dp>,
    private val isVisible: MutableState<Boolean>,
    private val bottomOffset: MutableState<Dp>,
    private val peekHeight: Float,
    private val context: Context,
    private val sheetHeight: MutableState<Dp>,
    private val fabOffset: MutableState<Dp>,
    private val onFabPosition: (LayoutCoordinates, Dp, Float) -> Unit
) {
    @Composable
    fun composeContent(scope: ColumnScope) = showBottomSheet(
        viewModel = this.viewModel,
        sheetState = this.sheetState,
        heightState = this.heightState,
        isExpanded = this.isExpanded,
        sheetOffset = this.sheetOffset
    ) { fabPosition ->
        if (!this.isVisible.value) {
            // While the sheet is hidden, the bottom offset falls back to the peek height read as
            // dp, e.g. a peekHeight of 56f gives 56.dp.
            this.bottomOffset.value = this.peekHeight.dp
        }
        // requireOffset() throws IllegalStateException while the sheet offset is not yet
        // initialized, so this callback must not run before the sheet's first layout.
        val sheetOffsetPx: Float = this.sheetState.requireOffset()
        val offsetDp: Dp = sheetOffsetPx
            .pxToDp(this.context)
            .dp
        // Distance between the sheet's measured height and its current offset, e.g. a 600.dp sheet
        // at offset 450.dp gives a fabOffset of 150.dp.
        this.fabOffset.value = this.sheetHeight.value - offsetDp
        // The callback gets the offset both in dp and converted back to pixels through the same
        // Context, so it needs no Context of its own.
        this.onFabPosition(fabPosition, offsetDp, offsetDp.dpToPx(this.context))
    }
}
