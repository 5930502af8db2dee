/*
 * Shows the imprint screen: a themed scaffold whose surface holds a presence button and, once
 * loaded, the imprint HTML in a WebView. The HTML comes from the view model's state flow, so the
 * screen recomposes when the view model publishes content. The button reaches back into the
 * hosting activity to show the introduction.
 */
package app.imprint

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import de.selvavel.bbk.mobile.app.base.ui.shared.components.PresenceButton
import de.selvavel.bbk.mobile.app.base.ui.shared.components.WebView
import de.selvavel.bbk.mobile.app.ui.MainActivity
import theme.NINATheme
import theme.background2

@Composable
fun ImprintScreen(viewModel: ImprintViewModel) {
    val context = LocalContext.current
    // The flow starts at null, so the first composition has no content.
    val content by viewModel.imprint.collectAsState()

    NINATheme {
        Scaffold { paddingValues ->
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                color = MaterialTheme.colorScheme.background2
            ) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // The cast assumes the composable is hosted by MainActivity; any other host
                    // makes the click throw ClassCastException.
                    PresenceButton(onClick = { (context as MainActivity).showIntroduction() })
                    // Nothing is drawn below the button until the imprint is non-null.
                    content?.let {
                        WebView(it)
                    }
                }
            }
        }
    }
}
