/*
 * Renders the data-protection page. It collects the string flow that DataProtectionViewModel
 * publishes and draws a PresenceButton above a WebView. The WebView is added only once that flow
 * holds a value.
 */
package app.dataprotection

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
fun DataProtectionScreen(viewModel: DataProtectionViewModel) {
    val context = LocalContext.current
    // collectAsState recomposes this screen on every new value. The flow starts as null, so only
    // the button shows until the store emits.
    val errorMessage by viewModel.errorMessages.collectAsState()

    Scaffold { dataProtectionScreenPaddingValues ->
        NINATheme(false) {
            Surface(modifier = Modifier
                .fillMaxSize()
                .padding(dataProtectionScreenPaddingValues),
                color = MaterialTheme.colorScheme.background2
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The click handler reaches the hosting activity through LocalContext and asks
                    // it to show the introduction.
                    PresenceButton({
                        (context as MainActivity).showIntroduction()
                    })

                    // A null value means nothing has arrived yet, so the WebView is left out.
                    errorMessage?.let {
                        WebView(it)
                    }
                }
            }
        }
    }
}
