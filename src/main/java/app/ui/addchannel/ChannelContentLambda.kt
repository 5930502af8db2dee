/*
 * Draws the add-channel screen body as a full-size, surface-colored Box whose children are layered
 * by zIndex: a height-dependent body layout at the bottom, then a touch tracker, a loading overlay
 * and a screen-lock overlay. The loading, mapVisible and navigationEnabled flows are collected as
 * state, so a change in any of them recomposes this content and adds or drops the overlays.
 */
package app.ui.addchannel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

import de.selvavel.bbk.mobile.app.base.ui.shared.components.rememberWindowInfo
import de.selvavel.bbk.mobile.app.base.ui.shared.components.LoadingOverlay
import de.selvavel.bbk.mobile.app.base.ui.shared.components.screenLockOverlay
import de.selvavel.bbk.mobile.app.base.ui.shared.components.TouchEventTracker
import de.selvavel.bbk.mobile.app.base.ui.shared.components.WindowInfo

import androidx.compose.ui.layout.LayoutCoordinates

import androidx.compose.ui.Alignment
import androidx.compose.ui.zIndex
import androidx.compose.ui.unit.dp

class ChannelContentLambda(
    private val viewModel: AddChannelViewModel,
    private val onLayoutChanged: (LayoutCoordinates) -> Unit
) {
    @Composable
    fun content() {
        // The current FocusManager, handed to OpenSheetAction so the touch tracker can clear
        // focus.
        val sheetState = LocalFocusManager.current
        val isLoading = viewModel.loading.collectAsState().value
        val isMapVisible = viewModel.mapVisible.collectAsState().value
        val isNavigationEnabled = viewModel.navigationEnabled.collectAsState().value
        val windowInfo = rememberWindowInfo()
        // One empty base Modifier from which each child builds its own chain.
        val modifier = Modifier

        Box(
            modifier = modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface),
            contentAlignment = Alignment.TopStart
        ) {
            // The children are stacked in layers 1 to 4.
            if (windowInfo.heightInfo != WindowInfo.SizeInfo.MediumSize) {
                bodyLargeHeight(
                    modifier = modifier.zIndex(1f).align(Alignment.Center),
                    addChannelViewModel = viewModel,
                    onLayoutChange = onLayoutChanged
                )
            } else {
                bodyCompactHeight(
                    modifier = modifier.zIndex(1f).align(Alignment.Center),
                    addChannelViewModel = viewModel,
                    onLayoutChange = onLayoutChanged
                )
            }

            TouchEventTracker(
                modifier.zIndex(2f),
                100.dp,
                OpenSheetAction(sheetState)
            )

            // Shown when either loading or navigationEnabled is true.
            if (isLoading || isNavigationEnabled) {
                LoadingOverlay(modifier.zIndex(3f))
            }

            // Fills the whole Box above every other layer while the map is visible.
            if (isMapVisible) {
                screenLockOverlay(
                    modifier.fillMaxSize().zIndex(4f)
                )
            }
        }
    }
}
