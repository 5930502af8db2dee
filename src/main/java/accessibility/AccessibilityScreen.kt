/*
 * Shows the accessibility statement. The HTML held by the view model is collected as Compose
 * state, so the screen recomposes when it changes. Inside a themed scaffold, a column stacks a
 * presence button above a web view of that HTML.
 */
package accessibility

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
fun AccessibilityScreen(viewModel: AccessibilityViewModel) {
    val context = LocalContext.current
    // collectAsState reads the StateFlow's current value first, so HTML loaded in the view model's
    // init is already present on the first composition.
    val html by viewModel.html.collectAsState()

    Scaffold { innerPadding ->
        NINATheme {
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                color = MaterialTheme.colorScheme.background2
            ) {

                Column(
                    modifier = Modifier.fillMaxWidth()
                ) {

                    // The click handler casts the context to MainActivity, so this screen must be
                    // hosted by that activity.
                    PresenceButton {
                        (context as MainActivity).showIntroduction()
                    }

                    // A null value, as when the asset could not be read, renders no web view,
                    // which leaves only the button.
                    html?.run {
                        WebView(this)
                    }
                }
            }
        }
    }
}
