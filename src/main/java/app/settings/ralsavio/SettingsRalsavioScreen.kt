/*
 * Renders the ralsavio provider's notification settings page: a description header, a severity
 * slider, per-severity descriptions and a link to the system notification settings. One
 * WizardViewModel is passed to both SliderSection and SeverityDescriptionList, so they share its
 * state. A SeverityViewModel is built from that wizard model, the host activity, the lifecycle
 * owner and the provider. Its busy, push and settings flags decide whether the slider is enabled.
 * SliderSection reports a WizardStep through applySeverity, which maps it to a Severity and passes
 * it to updateSeverity.
 */
package app.settings.ralsavio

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
import app.resource.ids.TextIds
import app.notifications.PushViewModelFactory
import app.settings.notifications.NotificationsSettingsContent
import app.settings.notifications.ProviderDescription
import app.settings.notifications.SeverityDescriptionList
import app.settings.notifications.SliderSection
import app.settings2.SeverityViewModel
import settings.slider.WizardViewModel.WizardStep
import settings.slider.WizardViewModel
import theme.NINATheme as AppTheme
import theme.getDefaultSpacing

@Composable
fun SettingsRalsavioScreen(
    onSpotlightTargetPositioned: (LayoutCoordinates) -> Unit
) {
    Scaffold { contentPadding ->
        AppTheme {
            val context = LocalContext.current
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(contentPadding)
            ) {
                NINABackgroundBox {
                    ScrollbarColumn(MaterialTheme.colorScheme.background) {
                        // viewModel() returns the instance kept by the nearest
                        // ViewModelStoreOwner, so recompositions reuse the same WizardViewModel
                        // instead of creating a new one.
                        val wizardViewModel: WizardViewModel = viewModel()
                        // This composable must run under an Activity context, or this cast throws
                        // ClassCastException; the callbacks below repeat the same cast.
                        val activity = LocalContext.current as Activity
                        // Reads the current lifecycle owner on each recomposition and passes it to
                        // the factory below.
                        val lifeCycleOwner = rememberUpdatedState(LocalLifecycleOwner.current).value
                        // The factory runs only when the store holds no SeverityViewModel yet, so
                        // later changes to its arguments do not rebuild the model.
                        val severityViewModel: SeverityViewModel = viewModel (factory = PushViewModelFactory(
                            wizardViewModel, activity, lifeCycleOwner, Provider.ralsavio
                        ))

                        ProviderDescription(DrawableIds.ralsavioIcon, stringResource(TextIds.ralsavioDescription))
                        DividerNINA()

                        // The slider is enabled only when the model is not busy and both the push
                        // and settings flags are true. For example, busy = true disables it
                        // whatever the other two flags hold.
                        SliderSection(
                            wizardViewModel = wizardViewModel,
                            severityViewModel = severityViewModel,
                            provider = Provider.ralsavio,
                            sliderEnabled = !severityViewModel.busy.value && severityViewModel.pushEnabled.value && severityViewModel.settingsEnabled.value,
                            applySeverity = { severity ->
                                when (severity) {
                                    // STEP_1 applies Extreme, STEP_2 applies Severe, and every
                                    // other step falls through to the else branch below.
                                    WizardStep.STEP_1 -> {
                                        severityViewModel.updateSeverity(Severity.Extreme, context as Activity, wizardViewModel)
                                    }
                                    WizardStep.STEP_2 -> {
                                        severityViewModel.updateSeverity(Severity.Severe, context as Activity, wizardViewModel)
                                    }
                                    else -> {
                                        // Any step other than the first two applies
                                        // Severity.Unknown.
                                        severityViewModel.updateSeverity(Severity.Unknown, context as Activity, wizardViewModel)
                                    }
                                }
                            },
                            onSpotlightTargetPositioned = onSpotlightTargetPositioned,
                        )

                        DividerNINA()
                        Spacer(modifier = Modifier.height((getDefaultSpacing() / 2).dp))

                        // Receives the same wizardViewModel as SliderSection, so the list reads
                        // the same wizard state the slider changes.
                        SeverityDescriptionList(wizardViewModel, Provider.ralsavio)

                        Spacer(modifier = Modifier.height((30).dp))

                        NotificationsSettingsContent {
                            // Builds an intent for the system's per-app notification settings
                            // page; EXTRA_APP_PACKAGE carries this app's package so that page
                            // opens for this app.
                            val sendIntent: Intent = Intent().apply {
                                action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                                putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName);
                            }
                            (context as Activity).startActivity(sendIntent)
                        }
                    }
                }
            }
        }
    }
}
