/*
 * Draws a three-position settings slider whose visible track, gradient fill, step dots and thumb
 * are painted by custom composables stacked in one Box. A transparent Material Slider on top
 * supplies the touch input and accessibility semantics. The step lives in the view model's
 * stepState: dragging rewrites it to the nearest step, and releasing commits it through save,
 * which also calls onStepChanged. Every painted x position uses the same mapping from step value
 * to pixels, mirrored when the current language is Arabic. After a commit, the module-level
 * stepHasChanged flag makes the next contentDescription call send a one-time screen-reader
 * announcement.
 */
package settings.slider

import android.content.Context
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.main.StringIds
import de.selvavel.bbk.mobile.app.base.model.Provider
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil
import settings.slider.WizardViewModel.WizardStep
import theme.NINATheme
import theme.ProviderTheme
import theme.dpToPx
import theme.defaultSpacing
import theme.clickAction as guardedAction
import theme.sliderThumbColor
import kotlin.math.roundToInt

/**
 * Horizontal inset used as the x origin of every drawn part, so the track starts 12dp in from the
 * Box edge.
 */
private val edgePadding = 12.dp
/**
 * Stroke width of the base track and height of the gradient fill.
 */
private val trackThickness = 2.5.dp
/**
 * Radius shared by the step dots and the thumb circle.
 */
private val dotRadius = 2.5.dp

// Set once the user has committed a new step, so the next composition announces it
private var stepHasChanged = false

/**
 * Paints the gradient fill from the track start up to the selected step. Step value 1 gives zero
 * width, 2 gives half of stepWidth and 3 gives all of it.
 */
@Composable
private fun drawBrush(
    viewModel: WizardViewModel,
    stepWidth: Float,
    provider: Provider,
) {
    ProviderTheme(provider = provider) {
        val colors = MaterialTheme.colorScheme

        // For Arabic the color stops are reversed in order and position, so primary sits at the
        // opposite end.
        val brushList = if(LocalisationUtil.getCurrentLanguage() != LocalisationUtil.Language.ARABISCH) {
            arrayOf(
                0f to colors.primary,
                0.25f to colors.secondary,
                0.75f to colors.tertiary
            )
        } else {
            arrayOf(
                0.25f to colors.tertiary,
                0.75f to colors.secondary,
                1f to colors.primary
            )
        }

        val density = LocalDensity.current

        // Pixels are turned into dp because the width modifier takes Dp. For example, step 2 with
        // a stepWidth of 600px gives 300px, which is then divided by the density.
        val filledWidth = with(density) {
            (((viewModel.stepState.value.value - 1) / 2F) * stepWidth).toDp()
        }

        Box(
            Modifier
                .padding(horizontal = edgePadding)
                .height(trackThickness)
                .width(filledWidth)
                .background(Brush.horizontalGradient(*brushList))
        )
    }
}

/**
 * stepWidth is the usable track length in pixels: the screen width minus defaultSpacing on both
 * sides and edgePadding on both sides. Every drawing helper gets this same value, so the dots,
 * fill and thumb land on matching positions.
 */
@Composable
fun SettingsSlider(
    viewModel: WizardViewModel,
    provider: Provider,
    isSliderEnabled: Boolean,
    onStepChanged: (WizardStep) -> Unit
) {
    NINATheme {

        val context = LocalContext.current
        val screenWidth = LocalConfiguration.current.screenWidthDp.dp

        fun dpToPx(dp: Dp) = dp.dpToPx(context)

        val stepWidth = dpToPx(
            screenWidth - defaultSpacing() * 2 - edgePadding * 2
        )

        // Commits a step. The view model is updated first and the announcement flag is set before
        // the callback runs, so the callback receives whatever stepState holds after
        // setCurrentStep.
        fun WizardStep.save() {
            viewModel.setCurrentStep(this)
            stepHasChanged = true
            onStepChanged(viewModel.stepState.value)
        }

        // Box children are drawn in declaration order, so the dots and thumb drawn after the
        // Slider paint over it.
        Box(
            Modifier.fillMaxWidth(),
            Alignment.Center
        ) {
            drawTrack(stepWidth = stepWidth)
            drawBrush(viewModel, stepWidth, provider)

            // Built on every composition, which makes this call also the place where a pending
            // announcement is sent.
            val contentDescription = contentDescription(provider, viewModel)

            // All Slider colors except the thumb are transparent so the custom drawing shows
            // through. A valueRange of 1..3 with steps = 1 gives exactly three stop positions: 1,
            // 2 and 3.
            Slider(
                value = viewModel.stepState.value.value,
                onValueChange = {
                    viewModel.stepState.value = when (it.roundToInt()) {
                        // The dragged float is rounded to the nearest step. For example, 1.4 gives
                        // STEP_1, and 2.6 rounds to 3 and falls to the else branch as STEP_3.
                        // Dragging only updates stepState; nothing is saved until release.
                        1 -> WizardStep.STEP_1
                        2 -> WizardStep.STEP_2
                        else -> WizardStep.STEP_3
                    }
                },
                modifier = Modifier
                    .testTag("settings_slider")
                    .padding(horizontal = edgePadding - 10.dp)
                    .semantics {
                        this.contentDescription = contentDescription
                    },
                enabled = isSliderEnabled,
                valueRange = 1f..3f,
                steps = 1,
                onValueChangeFinished = {
                    if (viewModel.isStepChanged()) {
                        // Runs only when the view model reports a changed step, so releasing on
                        // the already-saved step calls neither setCurrentStep nor onStepChanged.
                        // guardedAction returns a function, which is invoked at once.
                        guardedAction(
                            {
                                viewModel.stepState.value.save()
                            },
                            context
                        )()
                    }
                },
                colors = SliderDefaults.colors(
                    thumbColor = MaterialTheme.colorScheme.background,
                    activeTrackColor = Color.Transparent,
                    activeTickColor = Color.Transparent,
                    inactiveTrackColor = Color.Transparent,
                    inactiveTickColor = Color.Transparent,
                    disabledThumbColor = MaterialTheme.colorScheme.background,
                    disabledActiveTrackColor = Color.Transparent,
                    disabledActiveTickColor = Color.Transparent,
                    disabledInactiveTrackColor = Color.Transparent,
                    disabledInactiveTickColor = Color.Transparent
                )
            )

            drawSteps(
                viewModel = viewModel,
                stepWidth = stepWidth
            )

            drawThumb(viewModel, stepWidth)
        }
    }
}

/**
 * Paints an outline-colored dot at each unselected step position. The selected position is left
 * for drawThumb.
 */
@Composable
private fun drawSteps(
    viewModel: WizardViewModel,
    stepWidth: Float
) {
    val outline = MaterialTheme.colorScheme.outline

    val density = LocalDensity.current

    val startX = with(density) { edgePadding.toPx() }

    val selectedStep = viewModel.stepState.value.value

    // Draw a dot for every step except the selected one
    listOf(1f, 2f, 3f).forEach {

        if (it != selectedStep) {
            // Steps 1, 2 and 3 map to 0, stepWidth/2 and stepWidth, measured from the track start.
            val displayedX = (((it - 1) / 2F) * stepWidth)

            // Arabic mirrors the offset inside the track, so step 1 sits at the right end.
            val realX = if(LocalisationUtil.getCurrentLanguage() == LocalisationUtil.Language.ARABISCH) {
                startX + stepWidth - displayedX
            } else {
                startX + displayedX
            }

            // One full-width Canvas is drawn per dot, with y = 0 at the Canvas top.
            Canvas(modifier = Modifier.fillMaxWidth()) {
                drawCircle(outline, dotRadius.toPx(), Offset(realX, 0F))
            }
        }
    }
}

/**
 * Paints the selected step as a dot in the thumb color. It uses the same position mapping and
 * Arabic mirroring as drawSteps, so it fills the gap left there.
 */
@Composable
private fun drawThumb(
    viewModel: WizardViewModel,
    stepWidth: Float
) {
    val primary = MaterialTheme.colorScheme.sliderThumbColor()
    val density = LocalDensity.current

    val displayedX = ((viewModel.stepState.value.value - 1) / 2F) * stepWidth
    val startX = with(density) { edgePadding.toPx() }

    var realX = startX + displayedX
    if(LocalisationUtil.getCurrentLanguage() == LocalisationUtil.Language.ARABISCH) {
        realX = startX + stepWidth - displayedX
    }

    Canvas(modifier = Modifier.fillMaxWidth()) {
        drawCircle(primary, dotRadius.toPx(), Offset(realX, 0F))
    }
}

/**
 * Paints the base line across the full stepWidth, starting at edgePadding.
 */
@Composable
private fun drawTrack(
    stepWidth: Float
) {
    val outline = MaterialTheme.colorScheme.surfaceVariant
    val density = LocalDensity.current
    var startX = with(density) { edgePadding.toPx() }
    var endX = startX + stepWidth

    // For Arabic the endpoints are swapped, which covers the same span drawn from right to left.
    if(LocalisationUtil.getCurrentLanguage() == LocalisationUtil.Language.ARABISCH) {
        val startXBuffer = startX
        startX = endX
        endX = startXBuffer
    }

    Canvas(modifier = Modifier.fillMaxWidth()) {
        drawLine(
            outline,
            Offset(startX, 0F),
            Offset(endX, 0F),
            strokeWidth = trackThickness.toPx()
        )
    }
}

/**
 * Returns the Slider's spoken description: slider_description formatted with a label for the
 * current step. The dwd provider has its own labels, while ralsavio and police share the generic
 * ones.
 */
@Composable
private fun contentDescription(provider: Provider, viewModel: WizardViewModel): String {
    val stepLabel = when (viewModel.stepState.value) {
        WizardStep.STEP_1 -> when (provider) {
            Provider.ralsavio -> stringResource(id = StringIds.slider_step_1)
            Provider.dwd -> stringResource(id = StringIds.slider_dwd_step_1)
            Provider.police -> stringResource(id = StringIds.slider_step_1)
            else -> Unit
        }

        WizardStep.STEP_2 -> when (provider) {
            Provider.ralsavio -> stringResource(id = StringIds.slider_step_2)
            Provider.dwd -> stringResource(id = StringIds.slider_dwd_step_2)
            Provider.police -> stringResource(id = StringIds.slider_step_2)
            else -> Unit
        }

        WizardStep.STEP_3 -> when (provider) {
            Provider.ralsavio -> stringResource(id = StringIds.slider_step_3)
            Provider.dwd -> stringResource(id = StringIds.slider_dwd_step_3)
            Provider.police -> stringResource(id = StringIds.slider_step_3)
            else -> Unit
        }
    }

    return stringResource(id = StringIds.slider_description, stepLabel).also {
        // The flag is cleared at once, so later compositions return only the description without
        // repeating the announcement.
        if(stepHasChanged) {
            stepHasChanged = false
            // Any provider not listed gets empty announcement text.
            val alertText = when (viewModel.stepState.value) {
                WizardStep.STEP_1 -> when (provider) {
                    Provider.ralsavio -> stringResource(id = StringIds.slider_ralsavio_announcement_1)
                    Provider.dwd -> stringResource(id = StringIds.slider_dwd_announcement_1)
                    Provider.police -> stringResource(id = StringIds.slider_police_announcement_1)
                    else -> ""
                }

                WizardStep.STEP_2 -> when (provider) {
                    Provider.ralsavio -> stringResource(id = StringIds.slider_ralsavio_announcement_2)
                    Provider.dwd -> stringResource(id = StringIds.slider_dwd_announcement_2)
                    Provider.police -> stringResource(id = StringIds.slider_police_announcement_2)
                    else -> ""
                }

                WizardStep.STEP_3 -> when (provider) {
                    Provider.ralsavio -> stringResource(id = StringIds.slider_ralsavio_announcement_3)
                    Provider.dwd -> stringResource(id = StringIds.slider_dwd_announcement_3)
                    Provider.police -> stringResource(id = StringIds.slider_police_announcement_3)
                    else -> ""
                }
            }
            // Announce the newly selected step to screen readers, once per change
            val alertEvent = AccessibilityEvent.obtain().apply {
                eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                text.add(alertText)
            }
            val am = LocalContext.current.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            // The event is built every time but sent only while accessibility is enabled.
            if (am.isEnabled) {
                // The remembered send flag keeps this call site from sending the same event again
                // when it recomposes.
                var send by remember { mutableStateOf(false) }
                if(!send) {
                    send = true
                    am.sendAccessibilityEvent(alertEvent)
                }
            }
        }
    }
}
