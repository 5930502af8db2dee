/*
 * Compose screen for the BSH provider's warning settings, drawn inside the app theme, a background
 * box and a scrolling column. It shows the provider description, then push settings backed by a
 * PushDeleteViewModel built for Provider.bsh, then content whose action opens the Android settings
 * page for the BSH notification channel. The screen has to be hosted by an Activity, because the
 * current context is cast to one twice.
 */
package app.settings.bsh

import android.app.Activity
import android.content.Context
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.channels.ChannelIds
import app.main.DrawableIds
import app.notifications.NotificationsSettings
import app.notifications.PushDeleteViewModel
import app.notifications.PushViewModelFactory
import app.settings.notifications.NotificationsSettingsContent
import app.settings.notifications.ProviderDescription
import de.selvavel.bbk.mobile.app.base.model.Provider
import de.selvavel.bbk.mobile.app.base.ui.shared.components.DividerNINA
import de.selvavel.bbk.mobile.app.base.ui.shared.components.NINABackgroundBox
import de.selvavel.bbk.mobile.app.base.ui.shared.components.ScrollbarColumn
import theme.NINATheme
import app.resource.ids.TextIds

@Composable
fun SettingsBSHScreen() {
    Scaffold { paddingValues ->
        NINATheme {
            Surface(
                modifier = Modifier.fillMaxWidth().padding(paddingValues),
            ) {
                NINABackgroundBox {
                    ScrollbarColumn(
                        outerBackgroundColor = MaterialTheme.colorScheme.background,
                    ) {
                        ProviderDescription(DrawableIds.bshIcon, stringResource(TextIds.bshDescription))
                        DividerNINA()
                        val provider: Provider = Provider.bsh
                        // This cast throws ClassCastException if the composition's context is not
                        // an Activity, such as a ContextWrapper.
                        val activity: Activity = LocalContext.current as Activity
                        val lifecycleOwner: LifecycleOwner by rememberUpdatedState(LocalLifecycleOwner.current)
                        // viewModel() uses this factory only when no PushDeleteViewModel exists
                        // yet for the owner, so later recompositions reuse the instance created
                        // with the first activity and lifecycle owner.
                        val viewModel: PushDeleteViewModel = viewModel(
                            factory = PushViewModelFactory(null, activity, lifecycleOwner, provider),
                        )
                        NotificationsSettings(provider, viewModel)
                        DividerNINA()
                        val context: Context = LocalContext.current
                        Spacer(modifier = Modifier.height(30.dp))
                        NotificationsSettingsContent({
                            // Opens the system settings of the BSH notification channel
                            val activity = context as Activity
                            // This settings action reads both the package and channel id extras to
                            // choose which channel page to show.
                            val intent = Intent().apply { action = Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS }
                            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                            intent.putExtra(Settings.EXTRA_CHANNEL_ID, ChannelIds.bsh_unknown.value)
                            // Starting from an Activity context means no FLAG_ACTIVITY_NEW_TASK is
                            // needed.
                            activity.startActivity(intent)
                        })
                    }
                }
            }
        }
    }
}
