/*
 * Builds a settings section showing a header, one tappable row and a description text, all inside
 * the app theme. NotificationsSettingsContent stacks these vertically between dividers and hands
 * the row's click on to the caller's onRowClicked callback. The row places a left icon, a label
 * that takes the remaining width and a right arrow icon side by side. For accessibility the row is
 * one merged node described by its label text, while the header, the label's own text and both
 * images add nothing.
 */
package app.settings.notifications

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.main.DrawableIds
import app.resource.ids.TextIds
import de.selvavel.bbk.mobile.app.base.ui.shared.components.DescriptionNINA
import de.selvavel.bbk.mobile.app.base.ui.shared.components.DividerNINA
import theme.NINATheme
import theme.clickAction as clickWithView
import theme.onTertiaryContainer2
import theme.defaultSpacing

@Composable
fun NotificationsSettingsContent(
    onRowClicked: () -> Unit,
) {
    // The theme wraps the whole section so that the MaterialTheme colors and typography read by
    // the children come from it.
    NINATheme {
        Column(
            modifier = Modifier
                .testTag("notifications_settings_section")
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.background),
        ) {
            Header()
            // Half the default spacing separates the header from the first divider.
            Spacer(
                modifier = Modifier
                    .height(defaultSpacing / 2),
            )
            DividerNINA()
            RowButton(onClick = onRowClicked)
            DividerNINA()
            DescriptionNINA(
                text = stringResource(id = TextIds.notificationsDescription),
            )
        }
    }
}

@Composable
private fun Header() {
    // Screen readers skip the header because of hideFromAccessibility. A header too long for one
    // line is cut off with an ellipsis.
    Text(
        text = stringResource(id = TextIds.notificationsHeader),
        modifier = Modifier
            .padding(horizontal = defaultSpacing)
            .semantics { hideFromAccessibility() },
        color = MaterialTheme.colorScheme.onTertiaryContainer2,
        style = MaterialTheme.typography.titleMedium,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

@Composable
private fun RowButton(onClick: () -> Unit) {
    // Row height grows with the user's font scale
    val rowHeight = 55.dp * LocalDensity.current.fontScale
    val text = stringResource(id = TextIds.notificationsRowLabel)
    // With a font scale of 1.3 the row is 55 × 1.3 = 71.5 dp tall, which leaves room for the
    // larger single-line label. A click goes through clickWithView together with the current view,
    // and its lambda then calls onClick.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(rowHeight)
            .clickable(
                onClick = clickWithView(
                    {
                        onClick()
                    },
                    LocalView.current,
                ),
            )
            .semantics(mergeDescendants = true) { contentDescription = text },
    ) {
        // The left slot has a fixed 65 dp width, and weight(1f) gives the label all space the
        // arrow doesn't use, so long text is ellipsized instead of pushing the arrow out.
        RowIconLeft()
        RowLabel(
            text = text,
            modifier = Modifier.weight(1f),
        )
        RowIconRight()
    }
}

@Composable
private fun RowIconLeft() {
    val icon = painterResource(id = DrawableIds.notificationsIcon)
    // Inside the 65 dp slot the image sits after the start padding, centered vertically by
    // fillMaxHeight.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxHeight()
            .width(65.dp)
            .padding(start = defaultSpacing),
    ) {
        // The image is decorative (null description), so it adds nothing to the row's merged
        // description.
        Image(
            painter = icon,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            contentScale = ContentScale.Fit,
        )
    }
}

@Composable
private fun RowIconRight() {
    val icon = painterResource(id = DrawableIds.rowArrow)
    // The arrow slot takes only its own width plus the end padding, so it ends up at the row's
    // right edge.
    Row(
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxHeight()
            .padding(end = defaultSpacing),
    ) {
        Image(
            painter = icon,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            contentScale = ContentScale.Fit,
        )
    }
}

@Composable
private fun RowLabel(
    text: String,
    modifier: Modifier,
) {
    // The Box fills the row height, so CenterStart centers the label vertically.
    Box(
        contentAlignment = Alignment.CenterStart,
        modifier = modifier.fillMaxHeight(),
    ) {
        // The empty clearAndSetSemantics removes the text's own semantics, so the label is not
        // announced again alongside the row's content description.
        Text(
            text = text,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier.clearAndSetSemantics { },
        )
    }
}
