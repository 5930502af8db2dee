/*
 * Builds the settings screen in Compose as a scrollable column: the location block comes first,
 * then three sections for warning severities, siren and design. Each section is a heading, a
 * divider, one or more settings rows and a description text. The view model is created from a
 * factory bound to the activity and passed down to the sections, which read feature flags and
 * state from it and call it on clicks. The severity rows and the introduction button cast the
 * activity to MainActivity, so the activity passed in must be one. All rows go through
 * rowSettings, which lays out a left icon, a weighted label and a right part that each draw their
 * own separator.
 */
package ui.screens.settings

import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import bsh.SettingsBshFragment
import de.selvavel.bbk.mobile.app.base.ui.shared.components.DescriptionNINA
import de.selvavel.bbk.mobile.app.base.ui.shared.components.DividerNINA
import de.selvavel.bbk.mobile.app.base.ui.shared.components.NINABackgroundBox
import de.selvavel.bbk.mobile.app.base.ui.shared.components.PresenceButton
import de.selvavel.bbk.mobile.app.base.ui.shared.components.ScrollbarColumn
import de.selvavel.bbk.mobile.app.settings.model.AndroidFeature
import de.selvavel.bbk.mobile.app.ui.MainActivity
import settings.dwd.SettingsDWDFragment
import settings.compose.SettingsLhpFragment
import ralsavio.SettingsRalsavioFragment
import mylocation.MyLocation
import app.settings.police.PoliceSettingsFragment
import app.main.DrawableIds
import app.main.StringIds
import app.resource.ids.TextIds
import theme.NINATheme
import theme.defaultSpacing as defaultHorizontalPadding
import theme.sectionTitleColor
import theme.clickAction as wrapClickAction

@Composable
fun settingsScreen(activity: Activity) {
    Scaffold { paddingValues ->
        val viewModel = viewModel<SettingsViewModel>(factory = SettingsViewModelFactory(activity))
        // The theme is applied inside the Scaffold, so every MaterialTheme lookup below this point
        // comes from NINATheme. That includes the background colour, the section title colour and
        // the typography.
        NINATheme {
            // The Scaffold's content padding is applied to the surface so the content does not
            // overlap the space the Scaffold reserves.
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
            ) {
                NINABackgroundBox {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(MaterialTheme.colorScheme.background)
                    ) {
                        // This button sits above ScrollbarColumn, outside it. Tapping it asks the
                        // activity to show the introduction.
                        PresenceButton { (activity as MainActivity).showIntroduction() }
                        ScrollbarColumn {
                            MyLocation(activity)
                            DividerNINA()
                            // A 30.dp spacer separates each section from the next, and the
                            // location block from the first section.
                            Spacer(modifier = Modifier.height(30.dp))
                            severitiesAdjustment(activity, viewModel)
                            Spacer(modifier = Modifier.height(30.dp))
                            siren(viewModel)
                            Spacer(modifier = Modifier.height(30.dp))
                            designAdjustment(viewModel)
                        }
                    }
                }
            }
        }
    }
}


@Composable
private fun designAdjustment(viewModel: SettingsViewModel) {
    // The context is read here, during composition, because LocalContext cannot be read inside the
    // non-composable click lambda.
    val c = LocalContext.current
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            stringResource(TextIds.designSectionTitle).uppercase(), modifier = Modifier
                .padding(horizontal = defaultHorizontalPadding)
                .semantics { heading() }, color = MaterialTheme.colorScheme.sectionTitleColor(),
            style = MaterialTheme.typography.titleSmall
        )
        Spacer(modifier = Modifier.height(10.dp))
        DividerNINA()
        rowSettings(
            drawableRes = DrawableIds.designIcon,
            title = stringResource(TextIds.designRowTitle),
            description = stringResource(viewModel.state.value.description),
            showDescription = true,
            showBottomLine = false
        ) {
            viewModel.openDesignSelection(c)
        }
        DividerNINA()
        DescriptionNINA(stringResource(TextIds.designDescription))
    }
}


/**
 * Settings row: a fixed-height clickable strip with a left icon column, a label that takes the
 * remaining width, and an optional one-line description before a right icon. The row height is
 * 55.5.dp scaled by the font scale, so at font scale 1.3 the row is 72.15dp. Both the label and
 * the right part draw their own bottom line, so the separator starts after the left icon column.
 */
@Composable
private fun rowSettings(
    @DrawableRes drawableRes: Int,
    drawableSize: Dp = 24.dp,
    title: String,
    description: String = "",
    showDescription: Boolean = false,
    @DrawableRes drawableRes2: Int = DrawableIds.defaultRightIcon,
    drawableSize2: Dp = 14.dp,
    showBottomLine: Boolean = true,
    onClick: () -> Unit
) {
    // Row height grows with the user's font scale; dp already scales with the screen density
    val rowHeight = 55.5.dp * LocalDensity.current.fontScale
    // The colour is read once and passed to both the label and the right part, so their two line
    // segments match.
    val lineColor = MaterialTheme.colorScheme.outlineVariant
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(rowHeight)
            .clickable(onClick = wrapClickAction({ onClick() }, LocalContext.current))
    ) {
        // The left column has a fixed width, so every row's label starts at the same horizontal
        // position.
        rowSettingsIconLeft(drawableRes, drawableSize)

        // In a Row, weighted children are measured last. The right part therefore takes its
        // content width first, the label gets what is left, and a long description can push the
        // label into ellipsis.
        rowSettingsLabel(
            modifier = Modifier.weight(1f),
            showBottomLine,
            lineColor,
            title
        )
        rowSettingsIconRight(
            showBottomLine,
            lineColor,
            description,
            showDescription,
            drawableRes2,
            drawableSize2
        )

    }
}

@Composable
private fun rowSettingsIconLeft(@DrawableRes drawableRes: Int, drawableSize: Dp) {
    // The start padding is taken out of the 65.dp width, so the icon is placed within 65.dp minus
    // defaultHorizontalPadding, at the start and centred vertically.
    Row(
        modifier = Modifier
            .fillMaxHeight()
            .width(65.dp)
            .padding(start = defaultHorizontalPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The image has no content description because the title text next to it carries the
        // meaning for accessibility.
        Image(
            painter = painterResource(drawableRes),
            contentDescription = null,
            modifier = Modifier
                .size(drawableSize),
            contentScale = ContentScale.Crop
        )
    }

}

@Composable
private fun rowSettingsIconRight(
    showBottomLine: Boolean,
    lineColor: Color,
    description: String,
    showDescription: Boolean,
    @DrawableRes drawableRes: Int,
    drawableSize: Dp
) {
    // drawBehind comes before padding(end), so the bottom line covers the full width of this part,
    // including the end padding, and reaches the row's right edge.
    Row(
        modifier = Modifier
            .fillMaxHeight()
            .composed {
                // Thin separator line along the bottom edge
                if (showBottomLine) {
                    Modifier.drawBehind {
                        // The stroke width is converted from dp to pixels, so 0.5.dp becomes 1.5px
                        // on a density-3 screen.
                        val strokeWidth = 0.5.dp.toPx()
                        // The line runs from x=0 to the full width at y=size.height. Because the
                        // stroke is centred on that line, half of it falls below the bottom edge.
                        drawLine(lineColor, Offset(0f, size.height), Offset(size.width, size.height), strokeWidth)
                    }
                } else {
                    Modifier
                }
            }
            .padding(end = defaultHorizontalPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The description box is only composed when asked for. Without it, the Row holds just the
        // right icon.
        if (showDescription) {
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(end = 10.dp),
                contentAlignment = Alignment.Center
            ) {
                // The description is kept to one line with an ellipsis, so it cannot wrap and
                // overflow the fixed row height.
                Text(
                    description,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
        // The right icon is 14.dp unless the caller passes another size; the siren row uses 22.dp.
        Image(
            painter = painterResource(drawableRes),
            contentDescription = null,
            modifier = Modifier
                .size(drawableSize),
            contentScale = ContentScale.Crop
        )

    }
}

@Composable
private fun rowSettingsLabel(
    modifier: Modifier,
    showBottomLine: Boolean,
    lineColor: Color,
    text: String
) {
    // The caller's modifier carries the weight, and the separator is added after it. As a result,
    // the label's line together with the right part's line covers everything from the end of the
    // left column to the row's end.
    Box(
        modifier = modifier
            .fillMaxHeight()
            .composed {
                // Thin separator line along the bottom edge
                if (showBottomLine) {
                    Modifier.drawBehind {
                        val strokeWidth = 0.5.dp.toPx()
                        drawLine(lineColor, Offset(0f, size.height), Offset(size.width, size.height), strokeWidth)
                    }
                } else {
                    Modifier
                }
            },
        contentAlignment = Alignment.CenterStart
    ) {
        Text(
            text,
            color = MaterialTheme.colorScheme.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
private fun severitiesAdjustment(activity: Activity, viewModel: SettingsViewModel) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Only the heading is padded horizontally. The divider and rows below sit outside this
        // inner column and span the full width.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = defaultHorizontalPadding)
        ) {
            Text(
                stringResource(TextIds.severitiesSectionTitle).uppercase(),
                color = MaterialTheme.colorScheme.sectionTitleColor(),
                modifier = Modifier.semantics { heading() },
                style = MaterialTheme.typography.titleSmall
            )
            Spacer(modifier = Modifier.height(10.dp))
        }
        DividerNINA()
        // The severity rows keep the defaults: no description, the default right icon and a bottom
        // line. Each one opens its settings fragment through the activity's presenter, with true
        // passed as the second argument.
        rowSettings(
            drawableRes = DrawableIds.ralsavioIcon,
            title = stringResource(StringIds.ralsavioLabel)
        ) {
            (activity as MainActivity).getPresenter().showFragment(SettingsRalsavioFragment.newInstance(), true)
        }
        rowSettings(
            drawableRes = DrawableIds.dwdIcon,
            title = stringResource(StringIds.dwdLabel)
        ) {
            (activity as MainActivity).getPresenter().showFragment(SettingsDWDFragment.newInstance(), true)
        }
        rowSettings(
            drawableRes = DrawableIds.lhpIcon,
            title = stringResource(StringIds.lhpLabel)
        ) {
            (activity as MainActivity).getPresenter().showFragment(SettingsLhpFragment.newInstance(), true)
        }

        // The BSH row is only composed when the view model's feature set enables it.
        if (viewModel.features.isEnabled(AndroidFeature.bsh)) {
            rowSettings(
                drawableRes = DrawableIds.bshIcon,
                title = stringResource(StringIds.bshLabel)
            ) {
                (activity as MainActivity).getPresenter().showFragment(SettingsBshFragment.newInstance(), true)
            }
        }

        // The police row is also behind a feature flag. It skips its own bottom line because the
        // DividerNINA follows it.
        if (viewModel.features.isEnabled(AndroidFeature.police)) {
            rowSettings(
                drawableRes = DrawableIds.policeIcon,
                title = stringResource(StringIds.policeLabel),
                showBottomLine = false
            ) {
                (activity as MainActivity).getPresenter().showFragment(PoliceSettingsFragment.newInstance(), true)
            }
        }


        DividerNINA()
        DescriptionNINA(stringResource(TextIds.severitiesDescription))
    }
}

@Composable
private fun siren(viewModel: SettingsViewModel) {
    Column(modifier = Modifier.fillMaxWidth()) {

        Text(
            stringResource(TextIds.sirenSectionTitle).uppercase(),
            color = MaterialTheme.colorScheme.sectionTitleColor(),
            modifier = Modifier
                .padding(horizontal = defaultHorizontalPadding)
                .semantics { heading() },
            style = MaterialTheme.typography.titleSmall
        )
        Spacer(modifier = Modifier.height(10.dp))

        DividerNINA()
        // The context is captured during composition so that the click lambda can pass it to
        // openSiren.
        val c = LocalContext.current
        rowSettings(
            drawableRes = DrawableIds.sirenIcon,
            title = stringResource(TextIds.sirenRowTitle),
            drawableRes2 = DrawableIds.sirenRightIcon,
            drawableSize2 = 22.dp,
            showBottomLine = false
        ) {
            // Tapping the row hands control to the view model, which gets the captured context as
            // an Activity.
            viewModel.openSiren(c as Activity)

        }
        DividerNINA()
        // A description text under the closing divider ends the section, as in the other sections.
        DescriptionNINA(stringResource(TextIds.sirenDescription))
    }
}
