/*
 * Draws one settings row and forwards switch changes to MyLocationViewModel, whose enabled and
 * busy flows drive the switch. The view model comes from the current ViewModelStoreOwner through
 * viewModel(), with a factory given the activity and the composition's lifecycle owner. On each
 * toggle the settings repository's location request runs before the view model receives the new
 * state.
 */
package mylocation

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.main.DrawableIds
import app.main.StringIds
import de.selvavel.bbk.mobile.app.base.ui.shared.components.SwitchNINA
import settings.SettingsComponent
import theme.defaultSpacing

/**
 * The "my location" row of the settings hub: a switch that subscribes or unsubscribes warnings
 * for the device's current location. While a request runs the switch is disabled; a failed
 * request puts it back.
 */
@Composable
fun MyLocation(activity: Activity) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val viewModel = viewModel<MyLocationViewModel>(
        factory = MyLocationViewModelFactory(activity, lifecycleOwner)
    )
    // collectAsState recomposes the row whenever either flow emits.
    val enabled by viewModel.enabled.collectAsState()
    val busy by viewModel.busy.collectAsState()
    // One label serves as the visible text and as the switch's content description, so a screen
    // reader announces the switch by the row's name.
    val label = stringResource(StringIds.currentLocation)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(defaultSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // No content description: the icon is decorative and the label already names the row.
        Image(
            painter = painterResource(DrawableIds.MY_LOCATION),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
        Spacer(modifier = Modifier.width(20.dp))
        // weight(1f) gives the text the remaining width, which pushes the switch to the end of the
        // row.
        Text(
            text = label,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.labelLarge,
            modifier = Modifier.weight(1f)
        )
        Spacer(modifier = Modifier.width(20.dp))
        // Each toggle first calls requestLocation on the application's repository, which needs the
        // application to implement SettingsComponent or the cast throws, and then passes the
        // checked state and the activity to the view model.
        SwitchNINA(
            modifier = Modifier.semantics { contentDescription = label },
            checked = enabled,
            enabled = !busy,
            onCheckedChange = { checked ->
                // the controller asks for the permission through the activity handed over here
                (activity.application as SettingsComponent).repository.requestLocation(activity)
                viewModel.setMyLocationEnabled(checked, activity)
            }
        )
    }
}
