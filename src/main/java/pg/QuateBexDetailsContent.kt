/*
 * Shows a ready-made HTML string on a full-screen page inside the app theme. The Scaffold supplies
 * padding values and the Surface applies them while filling the screen. A scrolling column with
 * the default spacing holds HtmlText, which draws the whole string.
 */
package pg

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.selvavel.bbk.mobile.app.base.ui.shared.components.HtmlText
import de.selvavel.bbk.mobile.app.base.ui.shared.components.ScrollbarColumn
import theme.NINATheme
import theme.defaultSpacing

/**
 * The articles of one emergency tip, given as one HTML text (a heading and the body of each
 * article), scrollable, with links made clickable.
 */
@Composable
fun QuateBexDetailsContent(content: String) {
    NINATheme {
        Scaffold { paddingValues ->
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
            ) {
                // The column scrolls, so a long text is not cut off at the bottom of the screen.
                ScrollbarColumn(innerPadding = PaddingValues(defaultSpacing)) {
                    // Style and colour are read from MaterialTheme inside NINATheme, so they
                    // follow the theme instead of being fixed here.
                    HtmlText(
                        modifier = Modifier.fillMaxWidth(),
                        text = content,
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurface
                    )
                }
            }
        }
    }
}
