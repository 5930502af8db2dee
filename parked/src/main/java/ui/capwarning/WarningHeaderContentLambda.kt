/*
 * Composable function object that draws the warning screen. A full-size surface inside the given
 * padding holds a background box with a scrolling column, which shows a map and then the warning
 * content. The map's form depends on window info read during composition: landscape windows and
 * medium-height portrait windows get the portrait map, and other portrait windows get a landscape
 * map limited to part of the height.
 */
package ui.capwarning

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.selvavel.bbk.mobile.app.base.ui.shared.components.NINABackgroundBox
import de.selvavel.bbk.mobile.app.base.ui.shared.components.ScrollbarColumn
import de.selvavel.bbk.mobile.app.base.ui.shared.components.WindowInfo
import de.selvavel.bbk.mobile.app.base.ui.shared.components.rememberWindowInfo

class WarningHeaderContentLambda(
    private val paddingValues: PaddingValues,
    private val viewModel: CapWarningViewModel,
) {
    @Composable
    operator fun invoke() {
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues = paddingValues),
        ) {

            val windowInfo = rememberWindowInfo()

            NINABackgroundBox {
                ScrollbarColumn(MaterialTheme.colorScheme.h()) {
                    if (windowInfo.orientationInfo == WindowInfo.OrientationInfo.Landscape) {
                        showMapPortrait(viewModel) // if landscape, show in portrait
                    } else {
                        if (windowInfo.heightInfo == WindowInfo.SizeInfo.MediumSize) {
                            showMapPortrait(viewModel)
                        } else {
                            // Height is three fifths of the window height, e.g. heightSize 800
                            // gives 2400.dp / 5 = 480.dp.
                            val height = (windowInfo.heightSize * 3).dp / 5.0f
                            showMapLandscape(
                                viewModel = viewModel,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(height)
                            )
                        }
                    }
                    // Content comes after the map in every branch, so it scrolls below it in the
                    // same column.
                    Content(viewModel = viewModel)
                }
            }
        }
    }
}
