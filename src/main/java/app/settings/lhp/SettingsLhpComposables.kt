/*
 * Builds the lhp provider settings screen as nested composable lambdas. scaffoldLambda applies the
 * theme and the scaffold padding to a Surface, which holds switchLambda's background box, which
 * holds topBarLambda's scroll column, which renders contentLambda. The content shows the provider
 * description, push settings backed by a PushDeleteViewModel, and a control that opens the system
 * notification settings for one channel.
 */
package app.settings.lhp

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.channels.ChannelIds
import app.notifications.NotificationsSettings
import app.notifications.PushDeleteViewModel
import app.notifications.PushViewModelFactory
import app.resource.ids.TextIds
import app.main.DrawableIds
import app.settings.notifications.NotificationsSettingsContent
import app.settings.notifications.ProviderDescription
import de.selvavel.bbk.mobile.app.base.model.Provider
import de.selvavel.bbk.mobile.app.base.ui.shared.components.DividerNINA
import de.selvavel.bbk.mobile.app.base.ui.shared.components.NINABackgroundBox
import de.selvavel.bbk.mobile.app.base.ui.shared.components.ScrollbarColumn
import theme.NINATheme

object SettingsLhpComposables {

    /**
     * Requires LocalContext to be an Activity, or the cast throws ClassCastException, and a
     * ViewModelStoreOwner, or IllegalStateException is thrown. viewModel returns the
     * PushDeleteViewModel already held by that owner when there is one, so the
     * PushViewModelFactory built for Provider.lhp with the current lifecycle owner only matters on
     * first creation.
     */
    val contentLambda: @Composable ColumnScope.() -> Unit = {
        ProviderDescription(
            iconId = DrawableIds.lhpIcon,
            text = stringResource(TextIds.lhpProviderDescription)
        )
        DividerNINA()
        val provider = Provider.lhp
        val context = LocalContext.current as Activity
        val lifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current).value
        val viewModelStoreOwner: ViewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val pushDeleteViewModel: PushDeleteViewModel = viewModel(
            viewModelStoreOwner = viewModelStoreOwner,
            factory = PushViewModelFactory(
                null,
                activity = context,
                lifecycleOwner = lifecycleOwner,
                provider = provider
            )
        )
        NotificationsSettings(provider, pushDeleteViewModel)
        DividerNINA()
        val androidContext = LocalContext.current
        Spacer(modifier = Modifier.height(30.dp))
        NotificationsSettingsContent {
            // Runs when NotificationsSettingsContent invokes its callback; the captured context is
            // cast to Activity again to start the settings screen.
            val activity = androidContext as Activity
            // Targets the system notification settings of a single channel: this app's package
            // together with the lhp_unknown channel id.
            val intent = Intent().apply {
                action = Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS
                putExtra(Settings.EXTRA_APP_PACKAGE, androidContext.packageName)
                putExtra(Settings.EXTRA_CHANNEL_ID, ChannelIds.lhp_unknown.value)
            }
            activity.startActivity(intent)
        }
    }

    /**
     * Wraps contentLambda in a scroll column on the theme background colour.
     */
    val topBarLambda: @Composable () -> Unit = {
        ScrollbarColumn(
            outerBackgroundColor = MaterialTheme.colorScheme.background,
            content = contentLambda
        )
    }

    /**
     * Places topBarLambda inside NINABackgroundBox.
     */
    val switchLambda: @Composable () -> Unit = {
        NINABackgroundBox(
            content = topBarLambda
        )
    }

    /**
     * Passed to Scaffold, whose padding is applied to a full-width Surface inside NINATheme, so
     * content stays within the area the scaffold leaves free.
     */
    val scaffoldLambda: @Composable (PaddingValues) -> Unit = { paddingValues: PaddingValues ->
        NINATheme {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(paddingValues),
                content = switchLambda
            )
        }
    }
}
