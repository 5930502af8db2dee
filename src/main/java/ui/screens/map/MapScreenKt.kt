/*
 * Builds a map screen: a full-screen map under a Material 3 bottom sheet whose content holds a
 * search component and a provider filter list, with optional dimming and loading overlays on top
 * of the map. MapScreen creates shared mutable holders for sheet height, peek height, readiness
 * and collapse or expand requests, and passes the same instances to BottomSheetBehaviour, the
 * sheet content and the drag handle. Those composables talk to each other by writing these
 * holders, and BottomSheetBehaviour reacts on the next recomposition by running sheet animations
 * or swapping the State objects that sizes are read from. Provider selection, loading and search
 * flags come from MapViewModel flows collected as Compose state.
 */
package ui.screens.map

import android.annotation.SuppressLint
import android.app.Activity
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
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
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import de.selvavel.bbk.mobile.app.base.model.Provider
import de.selvavel.bbk.mobile.app.base.ui.shared.components.DividerNINA
import de.selvavel.bbk.mobile.app.base.ui.shared.components.LoadingOverlay
import de.selvavel.bbk.mobile.app.base.ui.shared.components.RadioButtonNina
import de.selvavel.bbk.mobile.app.base.ui.shared.components.ScrollbarColumn
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.ui.AccessibilityUtils
import app.map.GoogleMapNina
import valretix.ValreTix
import theme.NINATheme
import theme.focusableForAccessibility as accessibilityFocus
import theme.clickAction as accessibleOnClick
import theme.defaultSpacing
import app.res.IdsRes
import app.main.DrawableIds
import app.main.StringIds

/**
 * SheetMaxHeight is the partially expanded peek when the sheet collapses to half. SheetMinHeight
 * is both the drag handle row height and the smallest peek.
 */
private val SheetMaxHeight: Dp = 185.dp
private val SheetMinHeight: Dp = 30.dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BottomSheet(
    viewModel: MapViewModel,
    sheetState: SheetState,
    sheetHeight: MutableState<State<Dp>>,
    isSheetReady: MutableState<Boolean>,
    sheetContentHeight: MutableState<Dp>,
    onPositioned: (LayoutCoordinates) -> Unit
) {
    // The box height is read from whichever State sheetHeight currently holds, so
    // BottomSheetBehaviour can switch it between a fixed value and a running animation without
    // this composable knowing which it is.
    val density = LocalDensity.current
    val coroutineScope = rememberCoroutineScope()

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(sheetHeight.value.value)
            .background(MaterialTheme.colorScheme.surface)
            .onGloballyPositioned { layoutCoordinates ->
                onPositioned(layoutCoordinates)
                // Converts the measured pixel height to Dp with the current density, e.g. 600 px
                // at density 2.0 gives 300.dp. BottomSheetBehaviour uses this value as the target
                // of its sheet-height animation.
                sheetContentHeight.value = with(density) {
                    layoutCoordinates.size.toSize().height.toDp()
                }
            }
    ) {
        ScrollbarColumn {
            // The fifth and sixth callbacks report search focus to the view model and move the
            // sheet. Each launches a coroutine because expand() and partialExpand() are suspend
            // functions.
            ValreTix(
                viewModel::onQueryChanged,
                viewModel::onSearchResultSelected,
                viewModel::dismissSelection,
                viewModel::onMunicipalityClicked,
                {
                    viewModel.onSearchFocusChanged(true)
                    // isSheetReady is set only after expand() returns. While it is true,
                    // BottomSheetBehaviour skips its initial peek animation.
                    coroutineScope.launch {
                        sheetState.expand()
                        isSheetReady.value = true
                    }
                },
                {
                    viewModel.onSearchFocusChanged(false)
                    // After the sheet settles partially expanded, isSheetReady is cleared. This
                    // lets BottomSheetBehaviour bind the peek height to its spring animation
                    // again.
                    coroutineScope.launch {
                        sheetState.partialExpand()
                        isSheetReady.value = false
                    }
                }
            )
            Spacer(modifier = Modifier.height(30.dp))
            FilteringMap(viewModel)
        }
    }
}

/**
 * Manages expand/collapse behavior.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BottomSheetBehaviour(
    viewModel: MapViewModel,
    sheetState: SheetState,
    sheetContentHeight: MutableState<Dp>,
    isSheetReady: MutableState<Boolean>,
    sheetInitialExpandedHeight: Dp,
    sheetHeight: MutableState<State<Dp>>,
    sheetPeekHeight: MutableState<State<Dp>>,
    sheetPeekTargetHeight: MutableState<Dp>,
    isPeekAnimating: MutableState<Boolean>,
    animateSheetHeight: MutableState<Boolean>,
    collapseRequested: MutableState<Boolean>,
    expandRequested: MutableState<Boolean>,
) {
    // These flags gate the sheet-height animation further down. wasExpanded and
    // wasPartiallyExpanded record that the sheet has settled in each state, and
    // isSheetHeightAnimated records that the animation finished. The animation can start only
    // after both states were reached and no finished animation is pending reset.
    val isSheetHeightAnimated = remember { mutableStateOf(false) }
    val wasExpanded = remember { mutableStateOf(false) }
    val wasPartiallyExpanded = remember { mutableStateOf(false) }
    // Keeps the touch-exploration expand below to a single run while this composable stays in
    // composition.
    val expandedForAccessibility = remember { mutableStateOf(false) }
    val collapseSheet = viewModel.closingSheet.collectAsState()
    val context = LocalContext.current
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // With touch exploration the sheet is expanded once as soon as it is ready
    if (AccessibilityUtils.isTouchExplorationOn(context) &&
        !viewModel.isSheetMinimized && isSheetReady.value &&
        !expandedForAccessibility.value
    ) {
        // The key is true whenever this block is entered, so the effect starts when the block
        // enters composition. Setting expandedForAccessibility removes the block, so the sheet is
        // not expanded again.
        LaunchedEffect(isSheetReady.value && !expandedForAccessibility.value) {
            sheetState.expand()
            expandedForAccessibility.value = true
        }
    }

    // The drag handle sets these request flags from a plain click callback. The effect runs the
    // suspend call and then resets the flag, which removes the block. Setting a flag that is
    // already true causes no recomposition, so repeated clicks during the animation are ignored.
    if (collapseRequested.value) {
        LaunchedEffect(collapseRequested.value) {
            sheetState.partialExpand()
            collapseRequested.value = false
        }
    }

    if (expandRequested.value) {
        LaunchedEffect(expandRequested.value) {
            sheetState.expand()
            expandRequested.value = false
        }
    }

    // Until the sheet is ready, the peek height is bound to a spring towards
    // sheetPeekTargetHeight, which MapScreen sets to 185.dp or 30.dp. When the spring settles, the
    // listener marks the sheet ready and this block drops out. sheetPeekHeight keeps the last
    // State assigned, frozen at its final value.
    if (!isSheetReady.value) {
        sheetPeekHeight.value = animateDpAsState(
            targetValue = sheetPeekTargetHeight.value,
            animationSpec = spring(dampingRatio = 0.75f, stiffness = 400f),
            label = "",
            finishedListener = { isSheetReady.value = true }
        )
    }

    // Animates the peek height from zero back to the minimum height
    if (sheetState.currentValue == SheetValue.Hidden || isPeekAnimating.value) {
        // Latches the block in composition after the sheet leaves Hidden, so the animation can run
        // to its end. The finished listener clears the latch.
        isPeekAnimating.value = true
        val peekHeight = remember { mutableStateOf(0.dp) }
        sheetPeekHeight.value = animateDpAsState(
            targetValue = peekHeight.value,
            animationSpec = spring(dampingRatio = 0.75f, stiffness = 1500f),
            label = "",
            finishedListener = { isPeekAnimating.value = false }
        )
        // animateDpAsState has already taken 0.dp as its start value. Writing SheetMinHeight here
        // changes the target on the next recomposition, so the peek springs from 0.dp to 30.dp.
        peekHeight.value = SheetMinHeight
    }

    // While the sheet is heading to Expanded, the peek is pinned to a remembered fixed 30.dp
    // State, which replaces any animation State. wasExpanded is recorded only once the sheet has
    // actually settled expanded.
    if (sheetState.targetValue == SheetValue.Expanded) {
        sheetPeekHeight.value = remember { mutableStateOf(SheetMinHeight) }
        if (sheetState.currentValue == SheetValue.Expanded) {
            wasExpanded.value = true
        }
    }

    // Heading to PartiallyExpanded hides the keyboard and forcibly clears focus, so the search
    // input cannot stay active in a collapsed sheet.
    if (sheetState.targetValue == SheetValue.PartiallyExpanded) {
        softwareKeyboardController?.hide()
        focusManager.clearFocus(force = true)
        // Resets the finished-animation marker so that a later expand-then-collapse cycle can
        // animate the height again.
        if (isSheetHeightAnimated.value) {
            isSheetHeightAnimated.value = false
            animateSheetHeight.value = false
        }
        if (sheetState.currentValue == SheetValue.PartiallyExpanded) {
            // Once the sheet settles partially expanded, its height goes back to a fixed State
            // holding sheetInitialExpandedHeight. remember keeps the value from when this block
            // entered composition.
            sheetHeight.value = remember { mutableStateOf(sheetInitialExpandedHeight) }
            wasPartiallyExpanded.value = true
        }
    }

    // Animates the sheet height towards the measured content height
    if (animateSheetHeight.value && !isSheetHeightAnimated.value &&
        wasPartiallyExpanded.value && wasExpanded.value
    ) {
        // startHeight begins at sheetInitialExpandedHeight. The write of sheetContentHeight
        // further down retargets the spring, so the height animates from the initial expanded
        // height to the measured content height. The finished listener clears all four flags,
        // which closes the gate.
        val startHeight = remember { mutableStateOf(sheetInitialExpandedHeight) }
        sheetHeight.value = animateDpAsState(
            targetValue = startHeight.value,
            animationSpec = spring(dampingRatio = 0.75f, stiffness = 1500f),
            label = "",
            finishedListener = {
                animateSheetHeight.value = false
                isSheetHeightAnimated.value = true
                wasExpanded.value = false
                wasPartiallyExpanded.value = false
            }
        )
        startHeight.value = sheetContentHeight.value
    }

    // The effect restarts on every change of closingSheet but collapses the sheet only when the
    // value is true.
    LaunchedEffect(collapseSheet.value) {
        if (collapseSheet.value) {
            sheetState.partialExpand()
        }
    }
}

/**
 * Draws the clickable drag handle bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("UnnecessaryComposedModifier")
@Composable
private fun BottomSheetDragHandle(
    viewModel: MapViewModel,
    sheetState: SheetState,
    collapseRequested: MutableState<Boolean>,
    expandRequested: MutableState<Boolean>
) {
    // Loading and search flags disable the handle's toggle. The provider label is used only for
    // the handle's accessibility description.
    val isLoading = viewModel.isLoading.collectAsState()
    val isSearchOpen = viewModel.searchVisible.collectAsState()
    val isSearchFocused = viewModel.isSearchFocused.collectAsState()
    val selectedProvider = viewModel.selectedProvider.collectAsState()
    // The locale comes from the app's current language prefix and is used only to format the
    // description string.
    val locale = Locale(LocalisationUtil.getCurrentLanguage().getPrefixForLocale())
    //If the sheet is expanded, the action is collapse
    val sheetStateAction = stringResource(
        when (sheetState.currentValue) {
            SheetValue.Expanded -> IdsRes.collapse
            else -> IdsRes.expand
        }
    )
    // An unrecognised provider yields an empty label, so the selection string is formatted with an
    // empty argument.
    val providerLabel =
        when (selectedProvider.value) {
            Provider.ralsavio -> stringResource(StringIds.ralsavio)
            Provider.police -> stringResource(IdsRes.police)
            Provider.dwd -> stringResource(StringIds.dwd)
            Provider.lhp -> stringResource(StringIds.lhp)
            Provider.bsh -> stringResource(StringIds.bsh)
            else -> ""
        }

    // Joins the action text and the provider selection text with one space. With action text A and
    // selection text B, the result is "A B".
    val dragHandleContentDescription = String.format(
        locale, "%s %s", sheetStateAction, stringResource(IdsRes.providerSelection, providerLabel)
    )

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(SheetMinHeight)
            .background(MaterialTheme.colorScheme.surface)
            .clip(MaterialTheme.shapes.extraLarge)
            .clickable(
                onClick = accessibleOnClick(
                    {
                        // Clicks do nothing while loading, while search is open or while search is
                        // focused. Otherwise the click only sets a request flag, and
                        // BottomSheetBehaviour runs the actual sheet animation.
                        if (!isLoading.value && !isSearchOpen.value && !isSearchFocused.value) {
                            if (sheetState.currentValue == SheetValue.Expanded) {
                                collapseRequested.value = true
                            } else {
                                expandRequested.value = true
                            }
                        }
                    },
                    LocalContext.current
                )
            )
            .padding(top = 10.dp),
        horizontalArrangement = Arrangement.Center
    ) {
        HorizontalDivider(
            modifier = Modifier
                .width(40.dp)
                .height(2.5.dp)
                .clip(MaterialTheme.shapes.extraLarge)
                .clearAndSetSemantics {
                    // Replaces the divider's semantics with the combined description, so a screen
                    // reader announces the toggle action and the current provider on the handle.
                    contentDescription = dragHandleContentDescription
                },
            color = MaterialTheme.colorScheme.outline
        )
    }
}

/**
 * Lists all available providers.
 */
@Composable
fun BottomSheetProvider(viewModel: MapViewModel) {
    // The click handler casts this context to Activity, so the composition must be hosted by an
    // Activity or the cast fails at click time.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // Emits one row followed by a divider for each provider, in the order of
        // viewModel.providers, including a divider after the last row.
        viewModel.providers.forEach { provider ->
            BottomSheetProviderRow(
                viewModel = viewModel,
                provider = provider,
                onClick = accessibleOnClick(
                    { viewModel.showBottomSheetForProvider(context as Activity, provider) },
                    context
                )
            )
            DividerNINA()
        }
    }
}

@Composable
fun BottomSheetProviderRow(viewModel: MapViewModel, provider: Provider, onClick: () -> Unit) {
    // The row height scales with the font scale, e.g. 55.dp × 1.3 = 71.5.dp.
    // calculateBottomSheetInitialExpandedHeight uses the same formula, so both must change
    // together.
    val rowHeight = 55.dp * LocalDensity.current.fontScale

    // mergeDescendants turns the icon, label and radio button into one accessibility node that
    // carries the row's click.
    Row(
        Modifier
            .fillMaxWidth()
            .height(rowHeight)
            .clickable {
                onClick()
            }
            .padding(horizontal = defaultSpacing)
            .semantics(mergeDescendants = true) {},
        verticalAlignment = Alignment.CenterVertically
    ) {

        BottomSheetProviderRowIconLeft(provider)
        BottomSheetProviderRowLabel(
            modifier = Modifier
                .weight(1f),
            provider = provider
        )
        BottomSheetProviderRowRadioButton(viewModel = viewModel, provider = provider)
    }
}

@Composable
fun BottomSheetProviderRowIconLeft(provider: Provider) {
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .width(65.dp),
        contentAlignment = Alignment.Center
    ) {
        // Providers outside the listed five fall back to the ralsavio icon. The image has no
        // description because the row's merged semantics already include the label.
        val providerIconId =
            when (provider) {
                Provider.ralsavio -> DrawableIds.ralsavio
                Provider.police -> DrawableIds.police
                Provider.dwd -> DrawableIds.dwd
                Provider.lhp -> DrawableIds.lhp
                Provider.bsh -> DrawableIds.bsh
                else -> DrawableIds.ralsavio
            }

        Image(
            painter = painterResource(id = providerIconId),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            contentScale = ContentScale.Fit
        )
    }
}


@Composable
fun BottomSheetProviderRowLabel(modifier: Modifier, provider: Provider) {
    Box(
        modifier = modifier
    ) {
        // Unknown providers fall back to the ralsavio label here, whereas the drag handle and
        // filter descriptions use an empty label.
        val providerLabel =
            when (provider) {
                Provider.ralsavio -> StringIds.ralsavio
                Provider.police -> IdsRes.police
                Provider.dwd -> StringIds.dwd
                Provider.lhp -> StringIds.lhp
                Provider.bsh -> StringIds.bsh
                else -> StringIds.ralsavio
            }

        Text(
            text = stringResource(providerLabel),
            color = MaterialTheme.colorScheme.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge
        )

    }
}

/**
 * Draws RadioButton for a provider.
 */
@Composable
private fun BottomSheetProviderRowRadioButton(viewModel: MapViewModel, provider: Provider) {
    // Each row collects selectedProvider on its own, and the radio button is on only when this
    // row's provider equals the collected value.
    val selectedProvider = viewModel.selectedProvider.collectAsState()
    Box(
        modifier = Modifier.fillMaxHeight(),
        contentAlignment = Alignment.CenterEnd
    ) {
        RadioButtonNina(provider == selectedProvider.value)
    }
}

@Composable
fun FilteringMap(viewModel: MapViewModel) {
    val context = LocalContext.current
    val selectedProvider = viewModel.selectedProvider.collectAsState()
    // Builds the same "label selection" description pattern as the drag handle, with the filter
    // title in place of the sheet action.
    val locale = Locale(LocalisationUtil.getCurrentLanguage().getPrefixForLocale())
    val filterLabel = stringResource(IdsRes.filter)
    val providerLabel =
        when (selectedProvider.value) {
            Provider.ralsavio -> stringResource(StringIds.ralsavio)
            Provider.police -> stringResource(IdsRes.police)
            Provider.dwd -> stringResource(StringIds.dwd)
            Provider.lhp -> stringResource(StringIds.lhp)
            Provider.bsh -> stringResource(StringIds.bsh)
            else -> ""
        }

    val filterContentDescription = String.format(
        locale,
        "%s %s",
        filterLabel,
        stringResource(IdsRes.providerSelection, providerLabel)
    )

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Text(
            text = stringResource(IdsRes.filter),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = defaultSpacing)
                .accessibilityFocus(context)
                .semantics {
                    // Marks the title as a heading and replaces its spoken text with the
                    // description that includes the selected provider.
                    heading()
                    contentDescription = filterContentDescription
                },
            color = MaterialTheme.colorScheme.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium
        )
        Spacer(modifier = Modifier.height(10.dp))
        BottomSheetProvider(viewModel)
    }
}

@Composable
private fun Map(
    viewModel: MapViewModel,
    searchBarHeight: MutableState<Dp>,
    searchBarWidth: MutableState<Dp>
) {
    // The warnings flow is passed to the map as its marker content, and the loading flag is
    // forwarded to it.
    val isLoading = viewModel.isLoading.collectAsState()
    val mapMarkers = viewModel.warnings.collectAsState()
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // On narrow screens the search bar covers the map, so the map gets extra padding
        val isSearchBarOverlappingMap =
            LocalConfiguration.current.screenWidthDp.dp - searchBarWidth.value <= 150.dp
        // Example: a 360.dp screen with a 250.dp search bar leaves 110.dp, which is at most
        // 150.dp, so the bottom padding is searchBarHeight plus defaultSpacing. A 100.dp bar
        // leaves 260.dp, so only defaultSpacing is applied.
        GoogleMapNina(
            cameraPositionState = viewModel.cameraPositionState,
            isCompassVisible = false,
            bottomPadding = if (isSearchBarOverlappingMap) searchBarHeight.value + defaultSpacing else defaultSpacing,
            isLoading = isLoading.value,
            doOnMapLoaded = viewModel::onActivityStart,
            doOnMapClicked = viewModel::doOnMapClicked,
            content = mapMarkers,
            onLocationUpdate = { map, _ -> viewModel.onMapCreated(map) },
            onPadding = { width, height -> viewModel.doOnMapGloballyPositioned(width.value, height.value) },
            isMyLocationVisible = false,
        )
    }
}

/**
 * Main map screen with a bottom sheet to select the [Provider].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MapScreen(
    viewModel: MapViewModel,
    onSpotlightTargetPositioned: (position: LayoutCoordinates, height: Dp, cornerRadius: Float) -> Unit,
) {
    val context = LocalContext.current
    val sheetState = viewModel.sheetState
    val scaffoldState = rememberBottomSheetScaffoldState(bottomSheetState = sheetState)
    // The expanded height depends on the provider count and the font scale. See
    // calculateBottomSheetInitialExpandedHeight.
    val sheetInitialExpandedHeight = calculateBottomSheetInitialExpandedHeight(viewModel)
    // The sheet collapses to half height (185.dp) only when touch exploration is off and the view
    // model does not want it minimized. Otherwise it collapses to the 30.dp handle.
    val sheetCollapsesToHalf =
        !AccessibilityUtils.isTouchExplorationOn(context) && !viewModel.isSheetMinimized
    val sheetInitialPartExpandedHeight = if (sheetCollapsesToHalf) SheetMaxHeight else SheetMinHeight
    // Wrapping a plain Dp in a collected StateFlow yields a State<Dp>. This lets fixed values and
    // animateDpAsState results share the State<Dp> type held by sheetHeight and sheetPeekHeight.
    val expandedHeightState =
        MutableStateFlow(sheetInitialExpandedHeight).asStateFlow().collectAsState()
    // remember keeps the first State only as the starting value. BottomSheetBehaviour later
    // replaces it with fixed or animated States.
    val sheetHeight = remember { mutableStateOf<State<Dp>>(expandedHeightState) }
    val sheetContentHeight = remember { mutableStateOf(0.dp) }
    val searchBarWidth = remember { mutableStateOf(0.dp) }
    val sheetPeekTargetHeight = remember { mutableStateOf(0.dp) }
    val isPeekAnimating = remember { mutableStateOf(false) }
    val animateSheetHeight = remember { mutableStateOf(false) }
    // The peek starts at 0.dp, so the first peek animation grows from nothing to the target.
    val peekHeightState = MutableStateFlow(0.dp).asStateFlow().collectAsState()
    val sheetPeekHeight = remember { mutableStateOf<State<Dp>>(peekHeightState) }
    val isSearchOpen = viewModel.searchVisible.collectAsState()
    val isSearchFocused = viewModel.isSearchFocused.collectAsState()
    val collapseRequested = remember { mutableStateOf(false) }
    val expandRequested = remember { mutableStateOf(false) }
    val searchBarHeight = remember { mutableStateOf(0.dp) }
    val isSheetReady = remember { mutableStateOf(false) }
    val collapseSheet = viewModel.closingSheet.collectAsState()
    val isLoading = viewModel.isLoading.collectAsState()
    val isOverlayVisible = viewModel.isOverlayVisible.collectAsState()

    // Called before the scaffold so that the State objects it assigns to sheetHeight and
    // sheetPeekHeight are the ones the scaffold reads in the same composition.
    BottomSheetBehaviour(
        viewModel,
        sheetState,
        sheetContentHeight,
        isSheetReady,
        sheetInitialExpandedHeight,
        sheetHeight,
        sheetPeekHeight,
        sheetPeekTargetHeight,
        isPeekAnimating,
        animateSheetHeight,
        collapseRequested,
        expandRequested
    )
    // Written after BottomSheetBehaviour has read it. On the first composition, the peek spring
    // starts from 0.dp, and this write retargets it to the collapsed height on the next
    // recomposition.
    sheetPeekTargetHeight.value = sheetInitialPartExpandedHeight

    NINATheme {
        Scaffold { paddingValues ->
            BottomSheetScaffold(
                sheetContent = {
                    BottomSheet(
                        viewModel,
                        sheetState,
                        sheetHeight,
                        isSheetReady,
                        sheetContentHeight
                    ) { coordinates ->
                        onSpotlightTargetPositioned(coordinates, sheetInitialPartExpandedHeight, 0f)
                    }
                },
                modifier = Modifier.padding(paddingValues),
                scaffoldState = scaffoldState,
                sheetPeekHeight = sheetPeekHeight.value.value,
                sheetDragHandle = {
                    BottomSheetDragHandle(viewModel, sheetState, collapseRequested, expandRequested)
                }
            ) {
                Map(viewModel, searchBarHeight, searchBarWidth)
                // Overlays are placed after the map, so they are drawn above it and can intercept
                // its touches.
                if (isOverlayVisible.value) {
                    ScreenOverlay(sheetState, viewModel)
                }
                if (isLoading.value) {
                    // The loading overlay gets its spoken description only while search is not
                    // open.
                    ScreenLoadingOverlay(viewModel, !isSearchOpen.value)
                }
            }
        }
    }
}

/**
 * Shows the loading overlay for the selected provider.
 */
@SuppressLint("UnnecessaryComposedModifier")
@Composable
private fun ScreenLoadingOverlay(viewModel: MapViewModel, visible: Boolean) {
    val selectedProvider = viewModel.selectedProvider.collectAsState()
    val providerLabel =
        when (selectedProvider.value) {
            Provider.ralsavio -> stringResource(StringIds.ralsavio)
            Provider.police -> stringResource(IdsRes.police)
            Provider.dwd -> stringResource(StringIds.dwd)
            Provider.lhp -> stringResource(StringIds.lhp)
            Provider.bsh -> stringResource(StringIds.bsh)
            else -> ""
        }
    // Loading announcement text, formatted with the selected provider's label, or an empty label
    // for unknown providers.
    val accessibilityTagLightbox = stringResource(StringIds.loadingProvider, providerLabel)
    LoadingOverlay(
        Modifier.composed {
            // When not visible, an empty semantics modifier leaves the overlay's own semantics
            // unchanged instead of replacing them.
            if (visible) {
                Modifier.clearAndSetSemantics {
                    contentDescription = accessibilityTagLightbox
                }
            } else {
                Modifier.semantics { }
            }
        }
    )
}

/**
 * Dims or blocks the map depending on the sheet and view model state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("UnnecessaryComposedModifier")
@Composable
private fun ScreenOverlay(sheetState: SheetState, viewModel: MapViewModel) {
    val coroutineScope = rememberCoroutineScope()
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    // Target of the dimming fade. It is changed only by the effect keyed on whether the sheet is
    // heading to Expanded.
    val targetAlpha = remember { mutableStateOf(0f) }
    val showMapOverlay = viewModel.loadingVisible.collectAsState()

    // A 100 ms linear fade between transparent and half-opaque black.
    val alpha = animateFloatAsState(
        targetValue = targetAlpha.value,
        animationSpec = tween(durationMillis = 100, delayMillis = 0, easing = LinearEasing),
        label = ""
    )

    // The final clearAndSetSemantics hides the overlay from accessibility services in every state.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .composed {
                // While loadingVisible is true, a background image covers the map and an empty
                // clickable consumes taps, blocking the map beneath.
                if (showMapOverlay.value) {
                    Modifier
                        .paint(
                            painterResource(DrawableIds.overlayBackground),
                            contentScale = ContentScale.Crop
                        )
                        .clickable { }
                } else {
                    Modifier
                        .background(Color.Black.copy(alpha = alpha.value))
                        .composed {
                            // Otherwise the overlay dims to 0.5 alpha while the sheet is heading
                            // to Expanded and fades back to 0 otherwise. In the dimmed state, a
                            // tap hides the keyboard and partially expands the sheet.
                            val isExpanded = sheetState.targetValue == SheetValue.Expanded
                            LaunchedEffect(isExpanded) {
                                targetAlpha.value = if (isExpanded) 0.5f else 0f
                            }
                            if (isExpanded) {
                                Modifier.pointerInput(Unit) {
                                    detectTapGestures {
                                        softwareKeyboardController?.hide()
                                        coroutineScope.launch { sheetState.partialExpand() }
                                    }
                                }
                            } else {
                                Modifier
                            }
                        }
                }
            }
            .clearAndSetSemantics { }
    )

}

@Composable
private fun calculateBottomSheetInitialExpandedHeight(viewModel: MapViewModel): Dp {
    // Fixed 145.dp plus one font-scaled row per provider. With 3 providers, font scale 1.0 gives
    // 145 + 55 × 3 = 310.dp, and font scale 1.5 gives 145 + 82.5 × 3 = 392.5.dp.
    val rowHeight = 55.dp * LocalDensity.current.fontScale
    return 145.dp + rowHeight * viewModel.providers.size
}
