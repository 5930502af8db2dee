/*
 * Renders a full-width banner row with a drawable icon on the left and a text description beside
 * it, both centred vertically. The public composable wraps the row in NINATheme, so the
 * MaterialTheme colours and typography that the row and its helpers read come from that theme. It
 * then calls two private helpers in a fixed order, so the icon always comes before the text. Test
 * tags on the row, the icon and the text give UI tests stable handles.
 */
package app.settings.notifications

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import theme.NINATheme
import theme.defaultSpacing
import theme.background3
import theme.onTertiaryContainer3

@Composable
fun ProviderDescription(
    @DrawableRes iconId: Int,
    text: String
) {
    NINATheme {
        Row(
            modifier = Modifier
                .testTag("provider_description")
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.background3)
                .padding(
                    horizontal = defaultSpacing,
                    vertical = defaultSpacing
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ProviderDescriptionIconLeft(iconId)
            ProviderDescriptionText(text)
        }
    }
}

/**
 * The icon sits in a fixed 45 dp box that fills the row's height and centres a 30 dp image, so the
 * text starts at the same offset whatever the drawable's shape. ContentScale.Fit keeps the whole
 * image visible inside that square. contentDescription is null, so accessibility services skip the
 * icon and read only the text.
 */
@Composable
private fun ProviderDescriptionIconLeft(@DrawableRes iconId: Int) {
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .width(45.dp),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(iconId),
            contentDescription = null,
            modifier = Modifier
                .testTag("provider_description_title_icon")
                .size(30.dp),
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * No maxLines is set, so a long description wraps onto more lines instead of being cut off.
 */
@Composable
private fun ProviderDescriptionText(text: String) {
    Text(
        text = text,
        modifier = Modifier.testTag("provider_description_description_text"),
        color = MaterialTheme.colorScheme.onTertiaryContainer3,
        style = MaterialTheme.typography.bodyLarge
    )
}
