package app.ui.addchannel

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.LayoutCoordinates
import theme.NINATheme

/**
 * The add-channel screen: the map with the search and the warn-range slider, laid out by
 * ScaffoldContentLambda. onLayoutChanged receives the position of the element the interactive
 * tutorial highlights.
 */
@Composable
fun AddChannelScreen(
    viewModel: AddChannelViewModel,
    onLayoutChanged: (LayoutCoordinates) -> Unit
) {
    NINATheme {
        Scaffold { paddingValues ->
            ScaffoldContentLambda(viewModel, onLayoutChanged).scaffoldContent(paddingValues)
        }
    }
}
