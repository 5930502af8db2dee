package ui.screens.map

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import theme.pxToDp

/**
 * Composes the main content of the bottom sheet scaffold.
 *
 * @property viewModel The [MapViewModel] that manages the business logic.
 * @property sheetState State containing the current state of the bottom sheet.
 * @property contentHeight Contains the measured height of the scaffold content in dp.
 * @property context Android [Context] used for DP/PX conversions.
 * @property sheetOffset State containing the current vertical offset of the sheet in dp.
 * @property mapHeight State containing the current height of the map in dp.
 */
internal class SheetContentComposable(
    private val viewModel: MapViewModel,
    private val sheetState: SheetState,
    private val contentHeight: MutableState<Dp>,
    private val context: Context,
    private val sheetOffset: MutableState<Dp>,
    private val mapHeight: MutableState<Dp>
) {

    /**
     * The Surface writes its own height into contentHeight after every layout pass, converted from
     * pixels to dp, so readers of contentHeight recompose whenever the sheet content changes size.
     */
    @Composable
    fun composeSheetContent(paddingValues: PaddingValues) = Surface(
        modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned { coordinates ->
                this.contentHeight.value = coordinates.size
                    .toSize()
                    .height
                    .pxToDp(this.context)
                    .dp
            }
    ) {
        // TopStart pins both children to the top-left corner, and the surface colour fills any
        // area the map content leaves uncovered.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface),
            contentAlignment = Alignment.TopStart
        ) {
            // Children are drawn in order, so the overlay lies on top of the map content.
            showMapContent(
                viewModel = viewModel,
                sheetOffset = sheetOffset,
                mapHeight = mapHeight
            )

            // The overlay reads sheetState directly, while the map content only gets the sheet
            // offset and map height in dp.
            showScreenOverlay(sheetState = sheetState, viewModel = viewModel)
        }
    }
}
