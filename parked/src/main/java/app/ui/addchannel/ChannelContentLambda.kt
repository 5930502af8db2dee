package app.ui.addchannel

import androidx.compose.foundation.c_2
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.k_2
import androidx.compose.material3.g0_2
import androidx.compose.ui.e_2
import androidx.compose.ui.platform.m1_2
import androidx.compose.runtime.Composable

import de.selvavel.bbk.mobile.app.base.ui.shared.components.WindowInfoProvider
import de.selvavel.bbk.mobile.app.base.ui.shared.components.LoadingOverlay
import de.selvavel.bbk.mobile.app.base.ui.shared.components.LockOverlay
import de.selvavel.bbk.mobile.app.base.ui.shared.components.TouchEventTracker
import de.selvavel.bbk.mobile.app.base.ui.shared.components.WindowInfo

import app.state.compose.d3_2

import o1.r_2

import v0.b_2
import v0.h_2

/**
 * Children are drawn in the layer order given by the numbers 1f to 4f passed with each child's
 * modifier.
 */
class ChannelContentLambda(
    private val viewModel: AddChannelViewModel,
    private val onLayoutChanged: (r_2) -> Unit
) {
    @Composable
    fun content() {
        // Read on each composition and captured by the touch tracker's action.
        val sheetState = m1_2.f().current
        val isLoading = d3_2.b(viewModel.isLoading).value
        val isMapVisible = d3_2.b(viewModel.mapVisible).value
        val isNavigationEnabled = d3_2.b(viewModel.navigationEnabled).value
        val windowInfo = WindowInfoProvider.rememberWindowInfo()
        val modifier = e_2.a_5

        Box(
            modifier = c_2.d(k_2.f(modifier), g0_2.a.a().h()),
            contentAlignment = b_2.a.n()
        ) {
            // The children are stacked in layers 1 to 4.
            if (windowInfo.heightInfo != WindowInfo.SizeInfo.MediumSize) {
                // Every height class except MediumSize takes this branch; only MediumSize uses
                // bodyCompactHeight.
                bodyLargeHeight(
                    modifier = b(h_2.a(modifier, 1f), b_2.a.e()),
                    addChannelViewModel = viewModel,
                    onLayoutChange = onLayoutChanged
                )
            } else {
                bodyCompactHeight(
                    modifier = b(h_2.a(modifier, 1f), b_2.a.e()),
                    addChannelViewModel = viewModel,
                    onLayoutChange = onLayoutChanged
                )
            }

            // Layer 2 sits above the body; a new OpenSheetAction wraps the current sheet state on
            // every recomposition.
            TouchEventTracker(
                h_2.a(modifier, 2f),
                i2.h_2.l(100),
                OpenSheetAction(sheetState)
            )

            // Either flag alone is enough to show the loading overlay on layer 3.
            if (isLoading || isNavigationEnabled) {
                LoadingOverlay.screenLoadingOverlay(h_2.a(modifier, 3f))
            }

            // Topmost layer 4, drawn over the loading overlay whenever the map is visible.
            if (isMapVisible) {
                LockOverlay.screenLockOverlay(
                    h_2.a(k_2.f(modifier), 4f)
                )
            }
        }
    }
}
