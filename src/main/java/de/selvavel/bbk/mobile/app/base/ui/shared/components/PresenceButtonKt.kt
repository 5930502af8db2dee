/*
 * Draws a full-width, single-row button on the primary color. It holds a small leading icon, the
 * give_notice string on one ellipsized line, and a tinted trailing icon. The caller's onClick
 * reaches clickable through clickAction together with the current Context. A white backing box
 * surrounds the row.
 */
package de.selvavel.bbk.mobile.app.base.ui.shared.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import theme.clickAction
import theme.defaultSpacing as spacing
import app.main.DrawableIds
import app.main.StringIds

@Composable
fun PresenceButton(onClick: () -> Unit) {

    // The white box shows behind the row's clipped rounded corners, so those corners look white
    // instead of showing whatever lies underneath.
    Box(
        modifier = Modifier
            .background(Color.White)
    ) {
        // Modifier order matters here. Clip comes before background and clickable, so both the
        // fill and the ripple keep the small rounded shape. Padding comes last, so it insets the
        // children without shrinking the 35dp tappable area.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(35.dp)
                .clip(MaterialTheme.shapes.small)
                .background(MaterialTheme.colorScheme.primary)
                .clickable(onClick = clickAction(onClick, LocalContext.current))
                .padding(horizontal = spacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both icons have null descriptions, so accessibility reads only the text label.
            Image(
                painter = painterResource(DrawableIds.presence_icon),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                contentScale = ContentScale.Crop
            )

            Spacer(modifier = Modifier.width(10.dp))

            // weight(1f) gives the label all the space left after the icons and the spacer, which
            // pushes the trailing icon to the end. A long label is cut off with an ellipsis.
            Text(
                text = stringResource(StringIds.give_notice),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge
            )

            // The onPrimary tint matches the label colour. The leading icon is drawn in its own
            // colours.
            Image(
                painter = painterResource(DrawableIds.trailing_icon),
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                contentScale = ContentScale.Crop,
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary)
            )
        }
    }
}
