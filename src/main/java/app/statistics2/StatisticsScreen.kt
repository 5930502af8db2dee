/*
 * Builds a Compose settings screen with one statistics switch and its explanatory text.
 * statisticsScreen wraps the content in the theme, a scaffold and a background box. It puts a
 * button that opens the introduction on the hosting MainActivity above a ScrollbarColumn holding
 * statisticsRow and a description. statisticsRow collects two state flows from
 * StatisticsViewModel: one sets the switch's checked state, the other decides whether the switch
 * is enabled and whether a lock overlay covers the row. Flipping the switch passes the new value
 * and the hosting Activity to viewModel.toggle through clickAction, whose returned action is
 * invoked at once.
 */
package app.statistics2

import android.annotation.SuppressLint
import android.app.Activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize

import app.main.DrawableIds
import app.main.StringIds
import de.selvavel.bbk.mobile.app.base.ui.shared.components.DescriptionNINA
import de.selvavel.bbk.mobile.app.base.ui.shared.components.DividerNINA
import de.selvavel.bbk.mobile.app.base.ui.shared.components.NINABackgroundBox
import de.selvavel.bbk.mobile.app.base.ui.shared.components.PresenceButton
import de.selvavel.bbk.mobile.app.base.ui.shared.components.ScrollbarColumn
import de.selvavel.bbk.mobile.app.base.ui.shared.components.SwitchNINA
import de.selvavel.bbk.mobile.app.base.ui.shared.components.screenLockOverlay
import de.selvavel.bbk.mobile.app.ui.MainActivity
import app.resource.ids.TextIds
import theme.NINATheme
import theme.clickAction as createAction
import theme.defaultSpacing as defaultPadding
import app.ui.AccessibilityUtils

/**
 * Shows icon, label and switch as one row with a divider below. The Box lets the lock overlay
 * stack over the Row, because a Box draws later children on top of earlier ones.
 */
@Composable
private fun statisticsRow(viewModel: StatisticsViewModel) {
    // The click handler casts this context to Activity, so this row must be composed inside an
    // Activity. The touch-exploration check uses the same context.
    val ctx = LocalContext.current
    // collectAsState recomposes the row on every new emission, and the delegated vals always read
    // the latest value.
    val statisticsEnabled by viewModel.statisticsEnabled.collectAsState()
    val isAllowed by viewModel.statisticsAllowed.collectAsState()
    // Measured size of the row, used to size the lock overlay
    val rowSize = remember {
        // It starts at zero, so on the first frame the overlay has no area. The first layout pass
        // writes the real size, and that state write recomposes the overlay with the measured
        // dimensions.
        mutableStateOf(Size.Zero)
    }
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned {
                        // This modifier sits before padding in the chain, so the reported size
                        // includes the padding and the overlay covers the whole padded row. The
                        // value is in pixels.
                        rowSize.value = it.size.toSize()
                    }
                    .padding(defaultPadding),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon and label are hidden from accessibility services, so the switch is the
                // only element a screen reader focuses, and it is announced through its own
                // description.
                Image(
                    painter = painterResource(DrawableIds.statisticsIcon),
                    contentDescription = null,
                    contentScale = ContentScale.Fit,
                    modifier = Modifier
                        .size(40.dp)
                        .clearAndSetSemantics { invisibleToUser() }
                )
                Spacer(modifier = Modifier.width(20.dp))
                Text(
                    text = stringResource(StringIds.statisticsLabel),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.labelLarge,
                    modifier = Modifier
                        .weight(1f)
                        .clearAndSetSemantics { invisibleToUser() }
                )
                Spacer(modifier = Modifier.width(20.dp))
                // stringResource is composable and cannot be called inside the non-composable
                // semantics lambda, so the text is resolved here first.
                val descr = stringResource(StringIds.statisticsSwitchDescription)
                // checked follows statisticsEnabled and enabled follows statisticsAllowed. The same
                // statisticsAllowed value also decides whether the lock overlay is drawn.
                SwitchNINA(
                    modifier = Modifier
                        .semantics {
                            contentDescription = descr
                        },
                    checked = statisticsEnabled,
                    enabled = isAllowed,
                    onCheckedChange = { value ->
                        createAction({ viewModel.toggle(value, ctx as Activity) }, ctx)()
                    }
                )
            }
            // Covers the row while the switch is disabled, unless touch exploration is on
            if (isAllowed == false && !AccessibilityUtils.isTouchExplorationOn(ctx)) {
                // rowSize holds pixels, so density converts width and height to dp. For example,
                // 1080 px at density 3.0 becomes 360 dp.
                val density = LocalDensity.current
                // locked is fixed to true; the surrounding condition alone decides whether the
                // overlay appears.
                screenLockOverlay(
                    modifier = Modifier
                        .width(density.run { rowSize.value.width.toDp() })
                        .height(density.run { rowSize.value.height.toDp() }),
                    locked = true
                )
            }
        }
        // The divider sits outside the Box, so the overlay never covers it.
        DividerNINA()
    }
}

/**
 * Entry composable for the screen. It takes the same view model that statisticsRow reads and
 * toggles.
 */
@Composable
@SuppressLint("UnnecessaryComposedModifier")
fun statisticsScreen(viewModel: StatisticsViewModel) {

    // The button's click casts this context to MainActivity, so the screen must be hosted by
    // MainActivity or the click throws ClassCastException.
    val context = LocalContext.current
    NINATheme {
        // The scaffold's inner padding is applied to the Surface, so the content stays clear of
        // the scaffold's reserved areas.
        Scaffold { padding ->
            Surface(modifier = Modifier
                .fillMaxSize()
                .padding(padding)) {
                // visible is fixed to true, so the background box is shown on every composition.
                NINABackgroundBox(
                    visible = true,
                    content = {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(MaterialTheme.colorScheme.surface)
                        ) {
                            // This button sits above ScrollbarColumn, outside it, so it is not
                            // part of that column's content.
                            PresenceButton(
                                onClick = {
                                    (context as MainActivity).showIntroduction()
                                },
                            )
                            // Children are laid out top to bottom, so the switch row comes before
                            // the description text.
                            ScrollbarColumn(
                                content = {
                                    statisticsRow(viewModel)
                                    DescriptionNINA(text = stringResource(TextIds.statisticsDescription))
                                }
                            )
                        }
                    })

            }
        }

    }
}
