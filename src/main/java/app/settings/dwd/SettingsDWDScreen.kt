/*
 * Builds the DWD notification settings screen from a notification toggle, a severity slider,
 * severity descriptions and a row that opens a system notification-channel page. A single
 * WizardViewModel is fetched first and passed to the factory, the slider and the description list.
 * The factory also takes the hosting activity, lifecycle owner and provider and creates the
 * SeverityViewModel that the toggle and slider share. Slider steps are turned into severity levels
 * and passed back to that view model. The composition context must be an Activity, because it is
 * cast to one in several places.
 */
package app.settings.dwd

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
import theme.NINATheme
import units.defaultSpacing as spacingSmall
import app.main.DrawableIds
import app.resource.ids.TextIds
import app.settings.notifications.NotificationsSettingsContent
import app.settings.notifications.ProviderDescription
import app.settings.notifications.SeverityDescriptionList
import app.settings.notifications.SliderSection
import app.notifications.PushDeleteViewModel
import app.notifications.NotificationsSettings
import app.notifications.PushViewModelFactory
import app.settings2.SeverityViewModel
import app.channels.ChannelIds
import settings.slider.WizardViewModel

@Composable
fun SettingsDwdScreen(onSpotlightTargetPositioned: (LayoutCoordinates) -> Unit) {
    Scaffold { paddingValues ->
        NINATheme {
            // Captured once and reused by the factory, the slider handler and the settings row;
            // each Activity cast throws ClassCastException if the host context is not an Activity.
            val context = LocalContext.current

            // The scaffold's inner padding is applied here, so the content is inset by the amount
            // the scaffold reports.
            Surface(modifier = Modifier
                .fillMaxWidth()
                .padding(paddingValues)) {

                NINABackgroundBox {
                    ScrollbarColumn(MaterialTheme.colorScheme.background) {

                        // Without a key, viewModel() returns the instance held by the current
                        // ViewModelStoreOwner, so recomposition keeps the same WizardViewModel.
                        val wizardViewModel = viewModel<WizardViewModel>()

                        // A new factory is built on each recomposition, but viewModel(factory =
                        // ...) only calls it when the store has no SeverityViewModel yet.
                        val pushViewModel = PushViewModelFactory(
                            wizardViewModel = wizardViewModel,
                            activity = context as Activity,
                            lifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current).value,
                            provider = Provider.dwd,
                        )

                        val seviewViewModel: SeverityViewModel = viewModel(factory = pushViewModel)

                        ProviderDescription(
                            iconId = DrawableIds.siren_hi,
                            text = stringResource(id = TextIds.dwd_provider_description)
                        )

                        DividerNINA()

                        // This cast succeeds only if the object the factory created is also a
                        // PushDeleteViewModel; otherwise it throws at runtime.
                        NotificationsSettings(
                            provider = Provider.dwd,
                            seviewViewModel as PushDeleteViewModel
                        )

                        DividerNINA()

                        // The slider is active only when all three hold; for example, busy=false,
                        // pushEnabled=true and settingsEnabled=false disables it.
                        val enabled = !seviewViewModel.busy.value && seviewViewModel.pushEnabled.value && seviewViewModel.settingsEnabled.value

                        // STEP_1 maps to Extreme, STEP_2 to Severe and every other step to
                        // Unknown, each sent with the activity and the shared wizard view model.
                        val sliderChangedHandler: (WizardViewModel.WizardStep) -> Unit = { status ->
                            when (status) {
                                WizardViewModel.WizardStep.STEP_1 -> {
                                    seviewViewModel.updateSeverity(
                                        Severity.Extreme,
                                        context = context as Activity,
                                        wizardViewModel = wizardViewModel
                                    )
                                }

                                WizardViewModel.WizardStep.STEP_2 -> {
                                    seviewViewModel.updateSeverity(
                                        Severity.Severe,
                                        context = context as Activity,
                                        wizardViewModel = wizardViewModel
                                    )
                                }

                                else -> {
                                    seviewViewModel.updateSeverity(
                                        Severity.Unknown,
                                        context = context as Activity,
                                        wizardViewModel = wizardViewModel
                                    )
                                }
                            }
                        }
                        // The arguments are positional, so their order must match SliderSection's
                        // parameters; the caller's layout callback is passed through unchanged.
                        SliderSection(
                            wizardViewModel,
                            seviewViewModel,
                            Provider.dwd,
                            enabled,
                            sliderChangedHandler,
                            onSpotlightTargetPositioned
                        )

                        DividerNINA()

                        // Half the default spacing: a spacing of 16 gives 8 dp.
                        Spacer(modifier = Modifier.height((spacingSmall / 2).dp))

                        SeverityDescriptionList(wizardViewModel, Provider.dwd)

                        Spacer(modifier = Modifier.height(30.dp))

                        // Opens the system settings page for one notification channel rather than
                        // the app-wide notification page.
                        NotificationsSettingsContent(onRowClicked = {
                            val intent = Intent().apply {
                                action = Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS
                                // The package and channel id together tell the system whose
                                // channel to show; here it is the DWD unknown-severity channel.
                                putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                                putExtra(Settings.EXTRA_CHANNEL_ID, ChannelIds.dwd_unknown.value)
                            }
                            context.startActivity(intent)
                        })
                    }
                }
            }
        }
    }
}
