/*
 * Builds the detail screen for one warning from a CapWarningViewModel. It shows a map above the
 * text sections in portrait, or beside them in landscape. Each section collects its own StateFlows
 * from the view model and shows one of two things: its real content once the value is non-null, or
 * a shimmer placeholder box while the warning is still loading and the value is null. Most text
 * sections go through TopicItem, which derives header and body visibility from the same nullable
 * body. Gaps before a section are added only while it is loading or has data, so empty sections
 * mostly collapse. Sections share no state except the view model, and several of them read the
 * same flows independently.
 */
package ui.capwarning

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.selvavel.bbk.mobile.app.base.ui.shared.components.AdvancedSpannableText
import de.selvavel.bbk.mobile.app.base.ui.shared.components.FadeAnimatedColumnContainer
import de.selvavel.bbk.mobile.app.base.ui.shared.components.GlideImageNINA
import de.selvavel.bbk.mobile.app.base.ui.shared.components.HtmlText
import de.selvavel.bbk.mobile.app.base.ui.shared.components.LifecycleTracker
import de.selvavel.bbk.mobile.app.base.ui.shared.components.LoadingOverlay
import de.selvavel.bbk.mobile.app.base.ui.shared.components.rememberWindowInfo
import de.selvavel.bbk.mobile.app.ui.MainActivity
import app.main.DrawableIds
import app.ui.MessageTitle
import de.selvavel.bbk.mobile.app.base.model.cap.MsgType
import app.main.StringIds
import app.res.StringRes
import app.map.GoogleMapNina
import kotlinx.coroutines.delay
import theme.NINATheme as BbkMobileTheme
import theme.defaultSpacing as ScreenPadding
import theme.medium2Inverse as bottomRoundedShape
import theme.background3 as boxContainer
import theme.focusableForAccessibility
import theme.shimmerEffect
import theme.textAccent
import theme.textBody
import theme.textSecondary
import theme.medium2 as topRoundedShape

/**
 * The 40 dp gap is used before the first blocks under the title: the warning info, the
 * description, the instructions, and the regions when there are no instructions. MediumSpacing (35
 * dp) separates the later sections.
 */
val LargeSpacing = 40.dp
private val MediumSpacing = 35.dp

/**
 * Chooses the layout from the current orientation. In landscape, weight(1f) gives the map and the
 * content equal halves, and only the content half scrolls. In portrait, a fixed-height map and the
 * content share one scrolling column, so the map scrolls away with the text. The Scaffold's
 * paddingValues are applied to the outer container in both cases.
 */
@Composable
fun CapWarningScreen(
    viewModel: CapWarningViewModel
) {
    Scaffold { paddingValues ->
        BbkMobileTheme {
            // The orientation is read from LocalConfiguration, so a change recomposes this branch
            // and swaps the whole layout. Each branch creates its own scroll state.
            if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Row(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
                    // The caller's modifier carries the weight and fillMaxHeight, so MapLandscape
                    // applies the modifier it is given instead of choosing its own size.
                    MapLandscape(
                        viewModel = viewModel,
                        modifier = Modifier.weight(1f).fillMaxHeight()
                    )
                    // Only this column scrolls. The map on the left stays at full height, and long
                    // warnings scroll beside it.
                    Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                        Content(viewModel = viewModel)
                    }
                }
            } else {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                        .verticalScroll(rememberScrollState())
                ) {
                    MapPortrait(viewModel = viewModel)
                    Content(viewModel = viewModel)
                }
            }
        }
    }
}

/**
 * Lays out every section in a fixed order inside the padded column and wraps them in one fade
 * container that opens after a short delay.
 */
@Composable
fun Content(viewModel: CapWarningViewModel) {
    // If errorFlow is true, only SydaTia is shown and all warning sections are skipped.
    val hasError by viewModel.getErrorFlow().collectAsState()

    // Starts hidden so that the first frame has nothing to show. Because this is plain remember,
    // leaving and re-entering composition resets it to false and runs the delay again.
    var visible by remember { mutableStateOf(false) }

    // Fade the content in shortly after the screen is shown
    LaunchedEffect(true) {
        // LaunchedEffect(true) has a constant key, so the 200 ms wait runs once for each time
        // Content enters composition, not on every recomposition.
        delay(200L)
        visible = true
    }

    FadeAnimatedColumnContainer(visible = visible) {
        Column(modifier = Modifier.fillMaxWidth().padding(ScreenPadding)) {
            // SydaTia is drawn in both branches. In the error branch it is the only child, and
            // SydaTia itself drops its leading gap when the error flag is set.
            if (!hasError) {
                DateSection(viewModel = viewModel)
                Title(viewModel = viewModel)
                WarningInfoSection(viewModel = viewModel)
                Description(viewModel = viewModel)
                Introductions(viewModel = viewModel)
                Regions(viewModel = viewModel)
                FurtherInformation(viewModel = viewModel)
                SydaTia(viewModel = viewModel)
                Publisher(viewModel = viewModel)
            } else {
                SydaTia(viewModel = viewModel)
            }
        }
    }
}

/**
 * FlowRow is experimental, so the opt-in is required. It lets the message-type label and the date
 * wrap onto two lines on narrow screens instead of squeezing into one row.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun DateSection(viewModel: CapWarningViewModel) {
    val isLoading by viewModel.getLoadingCapWarningFlow().collectAsState()
    val date by viewModel.getServerDateFlow().collectAsState()
    val severity by viewModel.getWarningSeverityFlow().collectAsState()

    FadeAnimatedColumnContainer(visible = date != null) {
        // A property delegated with by cannot be smart-cast, so it is copied into a local val
        // before the null check. The same pattern recurs in the sections below.
        val value = date
        if (value != null) {
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .focusableForAccessibility(LocalContext.current)
            ) {
                val severityValue = severity
                // The message-type label appears only when a severity is present. getMsgType() is
                // a plain call, not a flow, so it is read during composition. For example, with a
                // non-null severity and MsgType.Cancel the row shows the cancel string, a 10 dp
                // gap, then the date. With any other type, or with a null severity, only the date
                // is shown.
                if (severityValue != null) {
                    val msgType = when {
                        viewModel.getMsgType() == MsgType.Update -> stringResource(id = StringIds.msgTypeUpdate)
                        viewModel.getMsgType() == MsgType.Cancel -> stringResource(id = StringIds.msgTypeCancel)
                        else -> null
                    }
                    if (msgType != null) {
                        DateSectionMsgType(msgType)
                        Spacer(modifier = Modifier.width(10.dp))
                    }
                }
                DateSectionDate(value)
            }
        }
    }

    // Placeholder while the warning is loading
    FadeAnimatedColumnContainer(visible = date == null && isLoading, exitDuration = 0) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp)
                .shimmerEffect()
        )
    }
}


/**
 * clearAndSetSemantics replaces the text's own semantics with the dateLabel string formatted with
 * the date. Screen readers therefore announce the labelled phrase rather than the bare date.
 */
@Composable
private fun DateSectionDate(text: String) {
    val dateDescription = stringResource(StringIds.dateLabel, text)
    Text(
        text = text,
        modifier = Modifier.clearAndSetSemantics {
            contentDescription = dateDescription
        },
        color = MaterialTheme.colorScheme.textSecondary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.bodyMedium
    )
}


/**
 * Draws the update or cancel label in the accent colour on one line, so it stands apart from the
 * secondary-coloured date next to it.
 */
@Composable
private fun DateSectionMsgType(text: String) {
    Text(
        text = text,
        color = MaterialTheme.colorScheme.textAccent,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.bodyMedium
    )
}



/**
 * Shows the description as HTML, with an 80 dp shimmer box standing in for it while the warning is
 * loading.
 */
@Composable
private fun Description(viewModel: CapWarningViewModel)
{
    val isLoading by viewModel.getLoadingCapWarningFlow().collectAsState()
    val description by viewModel.getDescriptionFlow().collectAsState()

    FadeAnimatedColumnContainer(
        visible = description != null
    ) {
        val value = description
        if (value != null) {
            // The gap sits inside the container, so the large space before the description exists
            // only when a description does.
            Spacer(modifier = Modifier.height(LargeSpacing))
            HtmlText(
                modifier = Modifier.focusableForAccessibility(LocalContext.current),
                text = value,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.textBody
            )
        }
    }

    // Placeholder while the warning is loading
    FadeAnimatedColumnContainer(visible = description == null && isLoading, exitDuration = 0) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(80.dp)
                .shimmerEffect()
        )
    }
}


/**
 * Always rendered, unlike the other topic sections. Its header is passed separator = true, so the
 * header is visible whether or not anything is loading, and the text and link are unconditional.
 */
@Composable
private fun SydaTia(viewModel: CapWarningViewModel) {
    // LocalContext.current can be read only during composition, so the context is captured here
    // for use inside the click callback below.
    val context = LocalContext.current
    val hasError by viewModel.getErrorFlow().collectAsState()

    // In the error case this block is the first child of the column, so the leading gap is left
    // out.
    if (!hasError) {
        Spacer(modifier = Modifier.height(MediumSpacing))
    }

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        TopicItemHeader(
            title = stringResource(id = StringIds.sydaTiaTitle),
            icon = DrawableIds.sydaTiaIcon,
            separator = true,
            viewModel = viewModel
        )

        Spacer(
            modifier = Modifier.height(8.dp)
        )

        // The link handler casts the context to MainActivity and calls its presenter. This
        // requires the screen to be hosted by MainActivity, because any other context makes the
        // cast throw.
        AdvancedSpannableText(
            modifier = Modifier.focusableForAccessibility(LocalContext.current),
            text = stringResource(id = StringIds.sydaTiaText),
            clickableText = stringResource(id = StringRes.sydaTiaLink),
            onClickableTextClicked = {
                (context as MainActivity).presenter.showSydaTia()
            },
            textStyle = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.textBody
        )
    }
}

/**
 * The section titled further information takes its body from getContactFlow.
 */
@Composable
private fun FurtherInformation(viewModel: CapWarningViewModel) {
    val furtherInformation by viewModel.getContactFlow().collectAsState()
    val isLoading by viewModel.getLoadingCapWarningFlow().collectAsState()

    // When loading has finished and the contact is null, this gap is skipped and TopicItem's
    // header and body are hidden too. Only TopicItem's fixed 8 dp spacer remains.
    if (isLoading || furtherInformation != null) {
        Spacer(modifier = Modifier.height(MediumSpacing))
    }

    TopicItem(
        title = stringResource(StringIds.furtherInformationTitle),
        icon = DrawableIds.furtherInformationIcon,
        body = furtherInformation,
        viewModel = viewModel
    )
}

/**
 * The section titled introductions reads getInstructionFlow. Regions reads the same flow to choose
 * its own gap.
 */
@Composable
private fun Introductions(viewModel: CapWarningViewModel) {
    val isLoading by viewModel.getLoadingCapWarningFlow().collectAsState()
    val introductions by viewModel.getInstructionFlow().collectAsState()

    if (isLoading || introductions != null) {
        Spacer(modifier = Modifier.height(LargeSpacing))
    }

    TopicItem(
        title = stringResource(StringIds.introductionsTitle),
        icon = DrawableIds.introductionsIcon,
        body = introductions,
        viewModel = viewModel
    )
}

/**
 * Hosts the map in landscape. The map-loading flag comes from getLoadingFlow, which is separate
 * from the warning's getLoadingCapWarningFlow used by the text sections.
 */
@Composable
private fun MapLandscape(viewModel: CapWarningViewModel, modifier: Modifier) {
    val isMapLoading by viewModel.getLoadingFlow().collectAsState()
    // This is collected without by, so the State object itself, rather than its current value, is
    // passed to the map as content.
    val mapFeatures = viewModel.getMapEffectFlow().collectAsState()

    // When this composable is disposed, showLoadingIndicator is called. hideLoadingIndicator is
    // wired to doOnMapLoaded below, and the overlay follows getLoadingFlow.
    LifecycleTracker(
        onDisposeAction = {
            viewModel.showLoadingIndicator()
        }
    )

    Box(
        modifier = modifier.focusableForAccessibility(LocalContext.current)
    ) {
        // Zoom controls, the location button, the compass and the toolbar are all off.
        // Taps go to doOnMapClicked.
        GoogleMapNina(
            cameraPositionState = viewModel.getCameraState(),
            isVisible = false,
            isCompassVisible = false,
            isMyLocationVisible = false,
            onLocationClick = viewModel::openMap,
            isLoading = false,
            doOnMapLoaded = viewModel::hideLoadingIndicator,
            doOnMapClicked = viewModel::onMapClick,
            content = mapFeatures,
            onLocationUpdate = viewModel::onMapLoaded,
            onPadding = viewModel::onMapDimensionChanged
        )
        // The overlay is the later child in the Box, so it is drawn on top of the map. The map
        // itself is passed isLoading = false.
        if (isMapLoading) {
            LoadingOverlay()
        }
    }
}

/**
 * Has the same map wiring as MapLandscape, but with a fixed 300 dp height and without the
 * accessibility focus modifier. A change to the map parameters in one of the two composables needs
 * to be repeated in the other.
 */
@Composable
private fun MapPortrait(viewModel: CapWarningViewModel) {
    val isMapLoading by viewModel.getLoadingFlow().collectAsState()
    val mapFeatures = viewModel.getMapEffectFlow().collectAsState()

    LifecycleTracker(
        onDisposeAction = {
            viewModel.showLoadingIndicator()
        }
    )

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(300.dp)
    ) {
        GoogleMapNina(
            cameraPositionState = viewModel.getCameraState(),
            isVisible = false,
            isCompassVisible = false,
            isMyLocationVisible = false,
            onLocationClick = viewModel::openMap,
            isLoading = false,
            doOnMapLoaded = viewModel::hideLoadingIndicator,
            doOnMapClicked = viewModel::onMapClick,
            content = mapFeatures,
            onLocationUpdate = viewModel::onMapLoaded,
            onPadding = viewModel::onMapDimensionChanged
        )
        if (isMapLoading) {
            LoadingOverlay()
        }
    }
}



/**
 * getLogoFlow yields an object with a title, shown as the section body, and an imagePath for the
 * logo.
 */
@Composable
private fun Publisher(viewModel: CapWarningViewModel) {
    val isLoading by viewModel.getLoadingCapWarningFlow().collectAsState()
    val publisher by viewModel.getLogoFlow().collectAsState()

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // While loading, publisher is null, so publisher?.title is null and TopicItem shows its
        // placeholders under the 35 dp gap.
        if (isLoading || publisher != null) {
            Spacer(modifier = Modifier.height(MediumSpacing))

            TopicItem(
                title = stringResource(StringIds.publisherTitle),
                icon = DrawableIds.publisherIcon,
                body = publisher?.title,
                viewModel = viewModel
            )
        }

        // The logo is checked outside the block above and depends only on imagePath being
        // non-null.
        val logoUrl = publisher?.imagePath
        if (logoUrl != null) {
            Spacer(modifier = Modifier.height(15.dp))
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // ContentScale.Fit keeps the logo's aspect ratio within the 260 by 130 dp box,
                // which is centred horizontally.
                GlideImageNINA(
                    logoUrl,
                    Modifier
                        .width(260.dp)
                        .height(130.dp)
                        .focusableForAccessibility(LocalContext.current),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}

@Composable
private fun Regions(viewModel: CapWarningViewModel) {
    val regions by viewModel.getAreaFlow().collectAsState()
    val introductions by viewModel.getInstructionFlow().collectAsState()
    val isLoading by viewModel.getLoadingCapWarningFlow().collectAsState()

    // The gap size depends on whether instructions exist. For example, with regions loaded and no
    // instructions the gap is LargeSpacing, 40 dp. With instructions present it is MediumSpacing,
    // 35 dp.
    if (isLoading || regions != null) {
        if (introductions == null) {
            Spacer(modifier = Modifier.height(LargeSpacing))
        } else {
            Spacer(modifier = Modifier.height(MediumSpacing))
        }
    }
    TopicItem(
        title = stringResource(StringIds.regionsTitle),
        icon = DrawableIds.regionsIcon,
        body = regions,
        viewModel = viewModel
    )
}
/**
 * Shows the headline, with a 30 dp shimmer bar standing in for it while the warning is loading.
 */
@Composable
private fun Title(viewModel: CapWarningViewModel)
{
    val isLoading by viewModel.getLoadingCapWarningFlow().collectAsState()
    val title by viewModel.getHeadlineFlow().collectAsState()

    FadeAnimatedColumnContainer(
        visible = title != null
    ) {
        val value = title
        if (value != null) {
            // Both the headline and its placeholder start with the same 15 dp spacer, so the gap
            // above the title stays the same when one replaces the other.
            Spacer(modifier = Modifier.height(15.dp))
            Text(
                text = value,
                modifier = Modifier.focusableForAccessibility(LocalContext.current),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.headlineSmall
            )
        }
    }

    // Placeholder while the warning is loading
    FadeAnimatedColumnContainer(visible = title == null && isLoading, exitDuration = 0) {
        Spacer(modifier = Modifier.height(15.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(30.dp)
                .shimmerEffect()
        )
    }
}

/**
 * Stacks a header, an 8 dp spacer and a body. Both the header's separator flag and the body's
 * visible flag are derived from body != null, so header and body appear together. While the body
 * is null and the warning is loading, both show placeholders (24 dp and 60 dp).
 */
@Composable
private fun TopicItem(
    title: String,
    icon: Int,
    body: String?,
    viewModel: CapWarningViewModel
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        TopicItemHeader(
            title = title,
            icon = icon,
            separator = body != null,
            viewModel = viewModel
        )
        Spacer(modifier = Modifier.height(8.dp))
        TopicItemBody(
            body = body,
            visible = body != null,
            viewModel = viewModel
        )
    }
}

/**
 * visible and body are separate parameters. The inner null check stops a true visible with a null
 * body from reaching HtmlText.
 */
@Composable
private fun TopicItemBody(
    body: String?,
    visible: Boolean,
    viewModel: CapWarningViewModel
) {
    val isLoading by viewModel.getLoadingCapWarningFlow().collectAsState()

    FadeAnimatedColumnContainer(
        visible = visible
    ) {
        if (body != null) {
            HtmlText(
                modifier = Modifier.focusableForAccessibility(LocalContext.current),
                text = body,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.textBody
            )
        }
    }

    // Placeholder while the warning is loading
    FadeAnimatedColumnContainer(visible = !visible && isLoading, exitDuration = 0) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .shimmerEffect()
        )
    }
}

/**
 * Here separator only decides whether the icon and title row is shown or replaced by a 24 dp
 * shimmer bar while loading.
 */
@Composable
private fun TopicItemHeader(
    title: String,
    icon: Int,
    separator: Boolean,
    viewModel: CapWarningViewModel
) {
    val isLoading by viewModel.getLoadingCapWarningFlow().collectAsState()

    FadeAnimatedColumnContainer(
        visible = separator
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .focusableForAccessibility(LocalContext.current),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The fixed 50 dp icon box makes every title start at the same x position, whatever
            // the icon's width.
            Box(
                modifier = Modifier
                    .width(50.dp)
                    .fillMaxHeight(),
                contentAlignment = Alignment.CenterStart
            ) {
                // A null contentDescription makes screen readers skip the icon. The title next to
                // it is marked as a heading so it can be used for heading navigation.
                Image(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    contentScale = ContentScale.Crop
                )
            }
            Text(
                text = title,
                modifier = Modifier.semantics { heading() },
                color = MaterialTheme.colorScheme.onBackground,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }

    // Placeholder while the warning is loading
    FadeAnimatedColumnContainer(visible = !separator && isLoading, exitDuration = 0) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(24.dp)
                .shimmerEffect()
        )
    }
}

/**
 * Stacks an event row over a severity row. The shared gap is added while loading, or when either
 * value is present.
 */
@Composable
private fun WarningInfoSection(viewModel: CapWarningViewModel) {
    val isLoading by viewModel.getLoadingCapWarningFlow().collectAsState()
    // getImageDataFlow supplies the event, with an imagePath for the icon and a title for the
    // text.
    val event by viewModel.getImageDataFlow().collectAsState()
    val severity by viewModel.getWarningSeverityFlow().collectAsState()

    if (isLoading || event != null || severity != null) {
        Spacer(modifier = Modifier.height(LargeSpacing))
    }

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        WarningInfoSectionEventRow(viewModel = viewModel)
        WarningInfoSectionSeverityRow(viewModel = viewModel)
    }
}

@Composable
private fun WarningInfoSectionEventRow(
    viewModel: CapWarningViewModel
) {
    val isLoading by viewModel.getLoadingCapWarningFlow().collectAsState()
    val event by viewModel.getImageDataFlow().collectAsState()
    // Row height and icon box width scale with scaleFactor (the font scale). For example, a
    // scaleFactor of 2 gives a 100 dp row and a 200 dp wide icon box.
    val currentWindowInfo = rememberWindowInfo()

    FadeAnimatedColumnContainer(
        visible = event != null
    ) {
        val value = event
        if (value != null) {
            // The row uses the top-rounded shape and the severity row below uses the
            // bottom-rounded shape, so together they form one box. mergeDescendants makes the row
            // read as one element.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp * currentWindowInfo.scaleFactor)
                    .clip(MaterialTheme.shapes.topRoundedShape)
                    .background(MaterialTheme.colorScheme.boxContainer)
                    .padding(10.dp)
                    .semantics(mergeDescendants = true) {},
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(100.dp * currentWindowInfo.scaleFactor),
                    contentAlignment = Alignment.Center
                ) {
                    val imageUrl = value.imagePath
                    if (imageUrl != null) {
                        // requiredSize keeps the icon at 30 dp while its surrounding box scales
                        // with scaleFactor. If the event has no imagePath, the box stays empty and
                        // the title is still shown.
                        GlideImageNINA(
                            imageUrl,
                            Modifier.requiredSize(30.dp),
                            contentScale = ContentScale.Fit
                        )
                    }
                }
                Spacer(modifier = Modifier.width(10.dp))
                Text(
                    text = value.title,
                    color = MaterialTheme.colorScheme.textSecondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }

    // Placeholder while the warning is loading
    FadeAnimatedColumnContainer(visible = event == null && isLoading, exitDuration = 0) {
        // The placeholder uses the same height and clip shape as the row, so swapping one for the
        // other does not shift the layout.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp * currentWindowInfo.scaleFactor)
                .clip(MaterialTheme.shapes.topRoundedShape)
                .shimmerEffect()
                .padding(10.dp)
        )
    }
}

/**
 * Shows a fixed severity label and a title picked by MessageTitle from the severity's provider,
 * severity and urgency. Colours come from WarningInfoColors.
 */
@Composable
private fun WarningInfoSectionSeverityRow(
    viewModel: CapWarningViewModel
) {
    val isLoading by viewModel.getLoadingCapWarningFlow().collectAsState()
    // The event is read here only to choose the clip shape of this row.
    val event by viewModel.getImageDataFlow().collectAsState()
    val severity by viewModel.getWarningSeverityFlow().collectAsState()
    val currentWindowInfo = rememberWindowInfo()

    FadeAnimatedColumnContainer(
        visible = severity != null
    ) {
        val value = severity
        if (value != null) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp * currentWindowInfo.scaleFactor)
                    .composed {
                        if (event != null) {
                            // Below the event row: only the bottom corners are rounded
                            clip(MaterialTheme.shapes.bottomRoundedShape)
                        } else {
                            // Alone: the medium shape, all corners rounded
                            clip(MaterialTheme.shapes.medium)
                        }
                    }
                    .background(WarningInfoColors.getBackgroundColorForSeverityRow(viewModel) ?: Color.Unspecified)
                    .padding(10.dp)
                    .semantics(mergeDescendants = true) {},
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This box has the same scaled width as the event row's icon box, so the texts of
                // the two rows start in the same column.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(100.dp * currentWindowInfo.scaleFactor),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(id = StringRes.severityLabel),
                        color = WarningInfoColors.getTextColorForSeverityRow(viewModel) ?: Color.Unspecified,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                Spacer(modifier = Modifier.width(10.dp))
                Text(
                    text = stringResource(id = MessageTitle.of(value.provider, value.severity, null, value.urgency).resId()),
                    color = WarningInfoColors.getTextColorForSeverityRow(viewModel) ?: Color.Unspecified,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }

    // Placeholder while the warning is loading
    FadeAnimatedColumnContainer(visible = severity == null && isLoading, exitDuration = 0) {
        // The placeholder always uses the bottom-rounded shape, matching the shape the row takes
        // when an event row sits above it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp * currentWindowInfo.scaleFactor)
                .clip(MaterialTheme.shapes.bottomRoundedShape)
                .shimmerEffect()
                .padding(10.dp)
        )
    }
}
