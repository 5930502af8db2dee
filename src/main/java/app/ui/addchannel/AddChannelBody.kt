/*
 * Lays out the body of the add-channel screen around one AddChannelViewModel: bodyLargeHeight
 * stacks the map above the controls, bodyCompactHeight sets them side by side, and the caller
 * picks one. The map sends taps and its load event to the view model and draws overlays from its
 * mapData. The controls read mapData, errorEvents and the step held in
 * AddChannelViewModel.StepSelector. They write the step while the slider moves and call the view
 * model when a drag ends or the choice is confirmed; confirming stays disabled until mapData is
 * non-null.
 */
package app.ui.addchannel

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.main.StringIds
import app.res.StringRes
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapEffect
import com.google.maps.android.compose.MapsComposeExperimentalApi
import de.selvavel.bbk.mobile.app.R
import kotlin.math.roundToInt
import valretix.ValreTix

/**
 * Tall windows: the map above the warn-range controls.
 */
@Composable
fun bodyLargeHeight(
    modifier: Modifier,
    addChannelViewModel: AddChannelViewModel,
    onLayoutChange: (LayoutCoordinates) -> Unit
) {
    Column(modifier = modifier.fillMaxSize()) {
        // The weight gives the map all the height left once the controls have taken what they
        // need.
        addChannelMap(Modifier.fillMaxWidth().weight(1f), addChannelViewModel)
        addChannelControls(Modifier.fillMaxWidth(), addChannelViewModel, onLayoutChange)
    }
}

/**
 * Low windows: the map beside the warn-range controls.
 */
@Composable
fun bodyCompactHeight(
    modifier: Modifier,
    addChannelViewModel: AddChannelViewModel,
    onLayoutChange: (LayoutCoordinates) -> Unit
) {
    Row(modifier = modifier.fillMaxSize()) {
        // Map and controls both weigh 1f, so each takes half of the row's width.
        addChannelMap(Modifier.fillMaxHeight().weight(1f), addChannelViewModel)
        addChannelControls(Modifier.fillMaxHeight().weight(1f), addChannelViewModel, onLayoutChange)
    }
}

/**
 * The map: a tap selects the position, the overlays are redrawn whenever mapData changes, and
 * the lock overlay (mapVisible) is lifted once the map has loaded.
 */
@OptIn(MapsComposeExperimentalApi::class)
@Composable
private fun addChannelMap(modifier: Modifier, viewModel: AddChannelViewModel) {
    // The as cast throws ClassCastException if the composition's context is not an Activity.
    val activity = LocalContext.current as Activity
    val mapData = viewModel.mapData.collectAsState().value
    Box(modifier = modifier.semantics(properties = Step1SemanticsLambda)) {
        // cameraState lives in the view model rather than being remembered here, so the camera
        // position outlasts this composition.
        GoogleMap(
            modifier = Modifier.fillMaxSize(),
            cameraPositionState = viewModel.cameraState,
            onMapLoaded = { viewModel.onMapDismissed(activity) },
            onMapClick = { position -> viewModel.onMapPositionSelected(activity, position) }
        ) {
            // MapEffect hands drawMapOverlays the underlying map object, so overlays can be added
            // to it directly.
            MapEffect(mapData) { map -> viewModel.drawMapOverlays(map, activity) }
        }
    }
}

/**
 * The warn-range step slider (1 km, 9 km, municipality, county) and the confirm / cancel buttons.
 * The confirm button is the tutorial's spotlight target.
 */
@Composable
private fun addChannelControls(
    modifier: Modifier,
    viewModel: AddChannelViewModel,
    onLayoutChange: (LayoutCoordinates) -> Unit
) {
    val activity = LocalContext.current as Activity
    val mapData = viewModel.mapData.collectAsState().value
    val address = viewModel.errorEvents.collectAsState().value
    // The step is read through the StepSelector type, not through this view model instance, so
    // every reader sees the same selection.
    val step = AddChannelViewModel.StepSelector.currentStep.value
    // While errorEvents holds null, the 1 km and 9 km labels get an empty region name.
    val name = address?.regionName ?: ""
    val label = when (step) {
        AddChannelViewModel.StepSelector.Step.STEP_1 -> stringResource(StringRes.oneKmFormat, name)
        AddChannelViewModel.StepSelector.Step.STEP_2 -> stringResource(StringRes.nineKmFormat, name)
        AddChannelViewModel.StepSelector.Step.STEP_3 -> stringResource(R.string.labeledSeekbar_abo_Gemeinde)
        AddChannelViewModel.StepSelector.Step.STEP_4 -> stringResource(R.string.labeledSeekbar_abo_Landkreis)
    }
    Column(
        modifier = modifier.padding(16.dp).semantics(properties = Step2SemanticsLambda),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(text = stringResource(StringIds.add_channel_title), style = MaterialTheme.typography.titleMedium)
        // The municipality search: a picked or found place becomes the selected position.
        ValreTix(
            viewModel::onSecretInput,
            viewModel::onMunicipalityFound,
            viewModel::onSearchCleared,
            viewModel::onMunicipalitySelected,
            {},
            {}
        )
        Text(text = label, style = MaterialTheme.typography.bodyLarge)
        // With a range of 1 to 4 and two steps between the ends, the thumb stops at 1, 2, 3 and 4,
        // one position per Step. currentStep changes on every move, but onStepChanged runs only
        // once, when the drag ends.
        Slider(
            value = step.value,
            onValueChange = { value ->
                AddChannelViewModel.StepSelector.currentStep.value = when (value.roundToInt()) {
                    // Rounding maps the thumb value to a step: 2.6 becomes 3 and selects STEP_3,
                    // and any value that rounds to neither 1, 2 nor 3 selects STEP_4.
                    1 -> AddChannelViewModel.StepSelector.Step.STEP_1
                    2 -> AddChannelViewModel.StepSelector.Step.STEP_2
                    3 -> AddChannelViewModel.StepSelector.Step.STEP_3
                    else -> AddChannelViewModel.StepSelector.Step.STEP_4
                }
            },
            valueRange = 1f..4f,
            steps = 2,
            onValueChangeFinished = { viewModel.onStepChanged() }
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp, androidx.compose.ui.Alignment.End)
        ) {
            // Cancel goes through the back dispatcher, so it acts like the back key; in an
            // activity that is not a ComponentActivity the tap does nothing.
            OutlinedButton(onClick = {
                (activity as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
            }) {
                Text(text = stringResource(StringIds.cancel))
            }
            // onGloballyPositioned passes the button's coordinates to onLayoutChange after each
            // layout that places it. enabled is false while mapData is null, so nothing can be
            // confirmed before map data exists.
            Button(
                modifier = Modifier.onGloballyPositioned(onLayoutChange),
                enabled = mapData != null,
                onClick = { viewModel.onConfirmSelection(activity) }
            ) {
                Text(text = stringResource(StringIds.ok))
            }
        }
    }
}
