/*
 * Draws a Google Map with a loading overlay, a scale bar and a custom my-location button, all
 * driven by a GoogleMapNinaViewModel built for the hosting Activity. The view model's mapLoaded
 * flow controls three things: whether the blue location dot is enabled, whether its location feed
 * is copied into the map's locationSource, and whether the button appears. When the map is laid
 * out, its measured height is stored in mapPadding, which MyLocationButton uses to place itself;
 * width and height also go to onPadding. Once tiles load, checkLocationSettings runs and is handed
 * doOnMapLoaded.
 */
package app.map

import app.ui.AccessibilityUtils
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.location.Location
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapEffect
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.MapsComposeExperimentalApi
import com.google.maps.android.compose.widgets.ScaleBar
import de.selvavel.bbk.mobile.app.base.ui.shared.components.CircularProgressBarNINA
import de.selvavel.bbk.mobile.app.base.ui.shared.components.WindowInfo
import de.selvavel.bbk.mobile.app.base.ui.shared.components.rememberWindowInfo
import app.main.DrawableIds
import app.main.StyleIds
import app.res.StringRes
import theme.clickAction as clickHandler
import theme.roundShape
import theme.defaultSpacing as spacing

/**
 * Subtracted from every edge of the map's contentPadding; for example, a topPadding of 20.dp gives
 * the map 7.5.dp of top padding.
 */
private val overlayPadding = 12.5.dp

/**
 * Fills its parent with a cropped background image and a spinner, and hides itself from
 * accessibility services so screen readers skip it.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun GoogleMapLoadingOverlay() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .paint(
                painter = painterResource(id = DrawableIds.MAP_LOADING_BACKGROUND),
                contentScale = ContentScale.Crop,
            )
            // Consumes taps so the map underneath cannot be used while loading.
            .clickable { }
            .clearAndSetSemantics { invisibleToUser() },
    ) {
        CircularProgressBarNINA(modifier = Modifier.fillMaxSize())
    }
}

/**
 * The gesture flags come from the parameters exactly as wired: scroll is off while isLoading,
 * rotation follows showLoadingOverlay, zoom gestures follow showLocation and zoom controls follow
 * isVisible. Compass, toolbar, tilt and the built-in location button are always off.
 */
@OptIn(MapsComposeExperimentalApi::class)
@SuppressLint("UnnecessaryComposedModifier")
@Composable
fun GoogleMapNina(
    cameraPositionState: CameraPositionState,
    isLoading: Boolean = true,
    isVisible: Boolean = true,
    showLocation: Boolean = true,
    showLoadingOverlay: Boolean = true,
    onLocationClick: ((Activity) -> Unit)? = null,
    isCompassVisible: Boolean,
    topPadding: Dp = spacing,
    bottomPadding: Dp = spacing,
    isMyLocationVisible: Boolean,
    doOnMapLoaded: (Activity) -> Unit,
    doOnMapClicked: (activity: Activity, latLng: LatLng) -> Unit,
    content: State<*>? = null,
    onLocationUpdate: ((com.google.android.gms.maps.GoogleMap, Context) -> Unit)? = null,
    onLocation: ((Location) -> Unit)? = null,
    onPadding: ((Dp, Dp) -> Unit)? = null,
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    // A plain Kotlin cast, so this throws ClassCastException unless the composition's context is
    // an Activity.
    val activity = context as Activity
    // Scoped to the current ViewModelStoreOwner, so recompositions reuse the same instance; the
    // factory only runs when no instance exists yet.
    val googleMapNinaViewModel: GoogleMapNinaViewModel = viewModel(
        factory = GoogleMapNinaViewModelFactory(
            activity = activity,
        )
    )
    // Holds the map's measured height in dp, not a padding. It stays 0.dp until the first layout
    // pass.
    var mapPadding by remember { mutableStateOf(0.dp) }
    val isMapLoaded: Boolean by googleMapNinaViewModel.mapLoaded.collectAsState()
    val windowSize = rememberWindowInfo()

    // The constant key starts the collector once when the map reports loaded. If isMapLoaded later
    // turns false, the effect leaves composition and is cancelled. Each emitted location is pushed
    // into the locationSource the map reads.
    if (isMapLoaded) {
        LaunchedEffect(true) {
            googleMapNinaViewModel.newLocationFlow.collect { state ->
                googleMapNinaViewModel.locationSource.emit(state.location)
            }
        }
    }

    // Children draw in order, so the second Box and its overlay sit above the map, scale bar and
    // button.
    Box(modifier = Modifier.fillMaxSize()) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .composed {
                    // With onLocationClick set, the whole map area becomes one clickable
                    // accessibility node whose description replaces every child's semantics. If
                    // touch exploration is on, a tap calls onLocationClick. Otherwise it calls
                    // doOnMapClicked with a fixed 0,0 coordinate, because this handler has no map
                    // position to report.
                    if (onLocationClick != null) {
                        Modifier
                            .clickable {
                                if (AccessibilityUtils.isTouchExplorationOn(context)) {
                                    onLocationClick(context as Activity)
                                } else {
                                    doOnMapClicked(activity, LatLng(0.0, 0.0))
                                }
                            }
                            .semantics(mergeDescendants = true) { }
                            .clearAndSetSemantics {
                                contentDescription = context.getString(StringRes.CONTENT_DESCRIPTION)
                            }
                    } else {
                        Modifier
                    }
                }
        ) {
            // The map style is reloaded from the raw resource on every recomposition. Map taps go
            // through the themed click wrapper before reaching doOnMapClicked.
            // onMyLocationButtonClick returns false, so the map's default handling is not
            // consumed.
            GoogleMap(
                modifier = Modifier
                    .fillMaxSize()
                    .onGloballyPositioned {
                        // Runs on every layout change, so mapPadding and onPadding follow resizes
                        // and rotations.
                        mapPadding = with(density) { it.size.toSize().height.toDp() }
                        with(density) {
                            onPadding?.invoke(
                                it.size.toSize().width.toDp(),
                                it.size.toSize().height.toDp()
                            )
                        }
                    },
                cameraPositionState = cameraPositionState,
                properties = MapProperties(
                    isMyLocationEnabled = isMapLoaded,
                    latLngBoundsForCameraTarget = googleMapNinaViewModel.mapBounds,
                    mapStyleOptions = MapStyleOptions.loadRawResourceStyle(
                        context,
                        StyleIds.MAP_STYLE_ID
                    ),
                ),
                locationSource = googleMapNinaViewModel.locationSource,
                uiSettings = MapUiSettings(
                    compassEnabled = false,
                    indoorLevelPickerEnabled = false,
                    mapToolbarEnabled = false,
                    myLocationButtonEnabled = false,
                    rotationGesturesEnabled = showLoadingOverlay,
                    scrollGesturesEnabled = !isLoading,
                    scrollGesturesEnabledDuringRotateOrZoom = false,
                    tiltGesturesEnabled = false,
                    zoomControlsEnabled = isVisible,
                    zoomGesturesEnabled = showLocation,
                ),
                onMapClick = { latLng ->
                    clickHandler({ doOnMapClicked(activity, latLng) }, context).invoke()
                },
                onMapLoaded = { googleMapNinaViewModel.checkLocationSettings(activity, doOnMapLoaded) },
                onMyLocationButtonClick = {
                    onLocation?.let { callback ->
                        googleMapNinaViewModel.lastLocation?.let { callback(it) }
                    }
                    false
                },
                contentPadding = PaddingValues(
                    top = topPadding - overlayPadding,
                    start = spacing - overlayPadding,
                    end = spacing - overlayPadding,
                    bottom = bottomPadding - overlayPadding,
                ),
            ) {
                // MapEffect reruns whenever content.value changes and hands the raw GoogleMap to
                // onLocationUpdate. Nothing runs unless both are supplied.
                if (content != null && onLocationUpdate != null) {
                    MapEffect(content.value) { map ->
                        onLocationUpdate(map, context)
                    }
                }
            }
            // The density scope supplies fontScale and toDp. At a fontScale of 1.3 the bar is 65 ×
            // 1.3 = 84.5.dp wide at most.
            with(density) {
                // Measured after layout. On the first frame it is 0.dp, so the bar starts spacing
                // + 2.dp from the screen's right edge and moves left once its width is known. The
                // x offset uses the screen width, not the map's width.
                var scaleBarWidth by remember { mutableStateOf(0.dp) }
                val scaleBarHeight = 50.dp * fontScale
                val scaleBarMaxWidth = 65.dp * fontScale
                // In non-portrait orientation with isCompassVisible, the bar is pushed down by an
                // extra 88.dp plus one spacing. Otherwise it sits one spacing from the top.
                if (isCompassVisible && windowSize.orientationInfo != WindowInfo.OrientationInfo.Portrait) {
                    ScaleBar(
                        modifier = Modifier
                            .height(scaleBarHeight)
                            .width(scaleBarMaxWidth)
                            .offset(
                                x = configuration.screenWidthDp.dp - spacing - scaleBarWidth - 2.dp,
                                y = spacing + 88.dp + spacing,
                            )
                            .onGloballyPositioned { scaleBarWidth = it.size.toSize().width.toDp() }
                            .clearAndSetSemantics { },
                        cameraPositionState = cameraPositionState,
                    )
                } else {
                    ScaleBar(
                        modifier = Modifier
                            .height(scaleBarHeight)
                            .width(scaleBarMaxWidth)
                            .offset(
                                x = configuration.screenWidthDp.dp - spacing - scaleBarWidth - 2.dp,
                                y = spacing,
                            )
                            .onGloballyPositioned { scaleBarWidth = it.size.toSize().width.toDp() }
                            .clearAndSetSemantics { },
                        cameraPositionState = cameraPositionState,
                    )
                }
            }
            // Shown only once the map has loaded, since it relies on the view model's
            // lastLocation.
            if (isMyLocationVisible && isMapLoaded) {
                MyLocationButton(
                    googleMapNinaViewModel = googleMapNinaViewModel,
                    onLocation = onLocation,
                    mapPadding = mapPadding,
                )
            }
        }
        Box(modifier = Modifier.fillMaxSize()) {
            if (isMyLocationVisible) {
                // The overlay's visibility depends on isMyLocationVisible; isLoading plays no part
                // here.
                GoogleMapLoadingOverlay()
            }
        }
    }
}

/**
 * A 39.dp translucent white rounded button placed from the map height. For example, a map height
 * of 700.dp and a spacing of 16.dp give y = 700 − 140 − 16 = 544.dp. Its left edge sits 38.dp plus
 * one spacing left of the screen's right edge.
 */
@Composable
private fun MyLocationButton(
    googleMapNinaViewModel: GoogleMapNinaViewModel,
    onLocation: ((Location) -> Unit)?,
    mapPadding: Dp,
) {
    val configuration = LocalConfiguration.current
    // Read here in composition because the semantics block below cannot call composable functions.
    val description = stringResource(id = StringRes.MY_LOCATION)

    Box(
        modifier = Modifier
            .offset(
                x = configuration.screenWidthDp.dp - spacing - 38.dp,
                y = mapPadding - 140.dp - spacing,
            )
            .border(0.4.dp, Color.Black.copy(alpha = 0.2f), MaterialTheme.shapes.roundShape)
            .size(39.dp)
            .background(Color.White.copy(alpha = 0.7f), MaterialTheme.shapes.roundShape)
            .clickable(
                onClick = clickHandler(
                    {
                        // Does nothing unless both onLocation and the view model's lastLocation
                        // are non-null.
                        onLocation?.let { callback ->
                            googleMapNinaViewModel.lastLocation?.let { callback(it) }
                        }
                    },
                    LocalContext.current
                )
            )
            .clearAndSetSemantics {
                contentDescription = description
            },
        contentAlignment = Alignment.Center,
    ) {
        // Given no description of its own, because the parent Box already carries the label.
        Image(
            painter = painterResource(id = DrawableIds.MY_LOCATION),
            contentDescription = null,
            modifier = Modifier
                .size(28.dp)
                .clearAndSetSemantics { },
            contentScale = ContentScale.Crop,
        )
    }
}
