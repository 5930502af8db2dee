package app.settings.notifications

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import app.settings2.SeverityViewModel
import de.selvavel.bbk.mobile.app.base.model.Provider
import settings.slider.SettingsSlider
import settings.slider.WizardViewModel

/**
 * The severity slider of a provider's notification settings. A moved slider hands the new step to
 * applySeverity, which stores the matching severity through the severity view model. Each time
 * the slider is laid out its position goes to onSpotlightTargetPositioned, so the interactive
 * tutorial can highlight it.
 */
@Composable
fun SliderSection(
    wizardViewModel: WizardViewModel,
    severityViewModel: SeverityViewModel,
    provider: Provider,
    sliderEnabled: Boolean,
    applySeverity: (WizardViewModel.WizardStep) -> Unit,
    onSpotlightTargetPositioned: (LayoutCoordinates) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned { coordinates -> onSpotlightTargetPositioned(coordinates) }
    ) {
        SettingsSlider(
            viewModel = wizardViewModel,
            provider = provider,
            isSliderEnabled = sliderEnabled && !severityViewModel.busy.value,
            onStepChanged = applySeverity
        )
    }
}
