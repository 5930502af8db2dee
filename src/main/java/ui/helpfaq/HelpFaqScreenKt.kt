/*
 * Builds a help screen with two tappable rows and a presence button: one row opens the FAQ page
 * through the main navigator, the other launches the introduction activity, and the button shows
 * the introduction. Both rows share a state list of measured heights. Each row first lays out at
 * its natural size and reports its height into that list. Once two distinct heights are known, the
 * screen recomposes and pins both rows to the tallest one.
 */
package ui.helpfaq

import android.annotation.SuppressLint
import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import de.selvavel.bbk.app.news.ui.introduction.IntroductionActivity
import de.selvavel.bbk.mobile.app.base.ui.shared.components.NINABackgroundBox
import de.selvavel.bbk.mobile.app.base.ui.shared.components.PresenceButton
import de.selvavel.bbk.mobile.app.base.ui.shared.components.ScrollbarColumn
import de.selvavel.bbk.mobile.app.ui.MainActivity
import faq.FaqPage
import theme.NINATheme
import theme.defaultSpacing
import theme.clickAction as wrapOnClick
import app.main.DrawableIds
import app.main.StringIds

/**
 * Draws one icon-and-text row whose height is either natural or pinned to fixedHeightDp. While it
 * is not pinned, it reports its measured height into rowHeights so the caller can choose a shared
 * height.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
@SuppressLint("UnnecessaryComposedModifier")
private fun HelpFaqRowItem(
    iconRes: Int,
    title: String,
    text: String,
    useFixedHeight: Boolean,
    fixedHeightDp: Float,
    rowHeights: MutableList<Dp>,
    onClick: () -> Unit
) {
    val localDensity = LocalDensity.current
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .composed {
                // The fixed height is applied outside the padding, and the height reported below
                // is also measured outside the padding, so the pinned value matches the
                // measurement; a row measured at 96dp is pinned to 96dp including its padding.
                if (useFixedHeight) {
                    Modifier.height(fixedHeightDp.dp)
                } else {
                    Modifier
                }
            }
            .clickable(onClick = wrapOnClick(onClick, context))
            .onGloballyPositioned { coords ->
                // Record each row's measured height until the rows share a common height
                val heightDp = with(localDensity) { coords.size.toSize().height.toDp() }
                // Skipping heights that are already present keeps duplicates out of the list, and
                // adding to the snapshot list recomposes the screen. If both rows measure the same
                // height, the list stays at two entries and the rows keep their natural heights,
                // which are already equal.
                if (!useFixedHeight && !rowHeights.contains(heightDp)) {
                    rowHeights.add(heightDp)
                }
            }
            .padding(defaultSpacing()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative: with no description and cleared semantics, screen readers
        // announce only the two texts.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(40.dp).clearAndSetSemantics { invisibleToUser() },
            contentScale = ContentScale.Fit
        )

        Spacer(modifier = Modifier.width(20.dp))

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // The title is cut to one line with an ellipsis while the body text may wrap, so row
            // heights differ only through the body text.
            Text(
                text = title,
                color = MaterialTheme.colorScheme.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge
            )
            Text(
                text = text,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

@Composable
fun HelpFaqScreen() {
    val context = LocalContext.current

    NINATheme {
        Scaffold { paddingValues ->
            Surface(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
                NINABackgroundBox {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(MaterialTheme.colorScheme.background)
                    ) {
                        // The screen must be hosted in MainActivity, because this cast throws
                        // otherwise.
                        PresenceButton { (context as MainActivity).showIntroduction() }
                        ScrollbarColumn {
                            // Starts with one zero entry; once both rows have reported a height,
                            // every row is given the tallest one
                            val rowHeights: MutableList<Dp> =
                                remember { mutableStateListOf(Dp(0f)) }
                            // The seeded zero keeps max() from throwing on an empty list and lets
                            // the size test count reported rows, so a size of 3 means two distinct
                            // heights have arrived. For example, rows measuring 72dp and 96dp give
                            // [0, 72, 96], and both rows are then pinned to 96dp.
                            val tallestRowHeightDp = rowHeights.max().value
                            val useFixedHeight = rowHeights.size >= 3

                            // Both rows receive the same useFixedHeight and fixedHeightDp, so they
                            // switch to the shared height in the same recomposition.
                            HelpFaqRowItem(
                                iconRes = DrawableIds.ic_faq,
                                title = stringResource(StringIds.faq_title),
                                text = stringResource(StringIds.faq_text),
                                useFixedHeight = useFixedHeight,
                                fixedHeightDp = tallestRowHeightDp,
                                rowHeights = rowHeights,
                                onClick = {
                                    (context as MainActivity).getMainNavigator().navigate(
                                        FaqPage.newInstance(),
                                        true
                                    )
                                }
                            )

                            HelpFaqRowItem(
                                iconRes = DrawableIds.ic_introduction,
                                title = stringResource(StringIds.introduction_title),
                                text = stringResource(StringIds.introduction_text),
                                useFixedHeight = useFixedHeight,
                                fixedHeightDp = tallestRowHeightDp,
                                rowHeights = rowHeights,
                                onClick = {
                                    IntroductionActivity.launch(context as Activity)
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
