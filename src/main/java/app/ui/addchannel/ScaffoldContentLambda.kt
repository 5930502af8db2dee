/*
 * Takes the PaddingValues it is given, pads a Surface with them and draws ChannelContentLambda's
 * content inside, passing along the same view model and layout callback.
 */
package app.ui.addchannel

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composable

import androidx.compose.ui.layout.LayoutCoordinates

class ScaffoldContentLambda(
    private val viewModel: AddChannelViewModel,
    private val onLayoutChanged: (LayoutCoordinates) -> Unit
) {
    @Composable
    fun scaffoldContent(paddingValues: PaddingValues) {
        Surface(
            modifier = Modifier.padding(paddingValues),
            content = { ChannelContentLambda(viewModel, onLayoutChanged).content() }
        )
    }
}
