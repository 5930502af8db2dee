/*
 * Builds the police notification settings screen as a themed, scrolling column with the provider
 * description, a severity slider, the severity explanations and a link to the system notification
 * settings. A WizardViewModel and a SeverityViewModel built from it by PushViewModelFactory share
 * state, and slider changes go back into SeverityViewModel.updateSeverity with the current
 * Activity. The onSpotlightTargetPositioned callback is handed to SliderSection unchanged.
 */
package cyrato

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import de.selvavel.bbk.mobile.app.base.model.Provider
import de.selvavel.bbk.mobile.app.base.model.cap.Severity
import de.selvavel.bbk.mobile.app.base.ui.shared.components.DividerNINA
import de.selvavel.bbk.mobile.app.base.ui.shared.components.NINABackgroundBox
import de.selvavel.bbk.mobile.app.base.ui.shared.components.ScrollbarColumn
import app.main.DrawableIds
import app.notifications.PushViewModelFactory
import app.settings.notifications.NotificationsSettingsContent
import app.settings.notifications.ProviderDescription
import app.settings.notifications.SeverityDescriptionList
import app.settings.notifications.SliderSection
import app.settings2.SeverityViewModel
import app.resource.ids.TextIds
import theme.NINATheme
import theme.getDefaultSpacing as spacing
import settings.slider.WizardViewModel

@Composable
fun CyraToScreen(onSpotlightTargetPositioned: (LayoutCoordinates) -> Unit) {

    Scaffold(
        content = { paddingValues ->
            NINATheme {
                Surface(modifier = Modifier.fillMaxWidth().padding(paddingValues)) {
                    NINABackgroundBox {
                        ScrollbarColumn(MaterialTheme.colorScheme.background) {
                            val context = LocalContext.current
                            // viewModel() with no key returns the same WizardViewModel from the
                            // current ViewModelStoreOwner on every recomposition, so the factory
                            // below and the slider see one shared instance.
                            val wizardViewModel: WizardViewModel = viewModel()
                            // The factory only runs when this owner has no SeverityViewModel yet;
                            // later recompositions get the stored instance, and the Activity and
                            // lifecycle owner passed then go unused. The cast to Activity throws
                            // ClassCastException if LocalContext is not an Activity.
                            val severityViewModel: SeverityViewModel = viewModel(
                                    factory = PushViewModelFactory(wizardViewModel = wizardViewModel, LocalContext.current as Activity, rememberUpdatedState(LocalLifecycleOwner.current).value, Provider.police)
                                )


                            // The slider is enabled only when no update is running and both push
                            // and settings are enabled; for example busy=false, pushEnabled=true,
                            // settingsEnabled=false gives false.
                            val sliderEnabled = !severityViewModel.busy.value && severityViewModel.pushEnabled.value && severityViewModel.settingsEnabled.value

                            ProviderDescription(iconId = DrawableIds.policeIcon, text = stringResource(TextIds.policeDescription))
                            DividerNINA()
                            SliderSection(wizardViewModel = wizardViewModel, severityViewModel = severityViewModel, provider = Provider.police, sliderEnabled = sliderEnabled, { sliderValue ->
                                when (sliderValue) {
                                    // Slider steps map to severity thresholds: STEP_1 selects
                                    // Extreme, STEP_2 selects Severe, and any other step sends
                                    // Unknown.
                                    WizardViewModel.WizardStep.STEP_1 -> severityViewModel.updateSeverity(Severity.Extreme, context as Activity, wizardViewModel)
                                    WizardViewModel.WizardStep.STEP_2 -> severityViewModel.updateSeverity(Severity.Severe, context as Activity, wizardViewModel)
                                    else -> severityViewModel.updateSeverity(Severity.Unknown, context as Activity, wizardViewModel)
                                }
                            }, onSpotlightTargetPositioned = onSpotlightTargetPositioned)

                            DividerNINA()
                            // Half the default spacing, so a spacing of 16 gives an 8 dp gap.
                            Spacer(modifier = Modifier.height((spacing() / 2).dp))
                            SeverityDescriptionList(viewModel = wizardViewModel, provider = Provider.police)
                            Spacer(modifier = Modifier.height(30.dp))
                            NotificationsSettingsContent({
                                (context as Activity).startActivity(Intent().apply {
                                    // Opens the system notification settings, and
                                    // EXTRA_APP_PACKAGE names this app so Android shows this app's
                                    // page rather than a general list.
                                    action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                                    putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                                })
                            })
                        }

                    }
                }
            }
        })
}
