/*
 * Builds a single column inside the app theme: the MyLocation block on top, then a row between two
 * dividers showing the add-channel title. Tapping that row makes the hosting activity's main
 * navigator open a new add-channel fragment, with true as the second argument. The same activity
 * instance is passed to MyLocation and used by the tap handler.
 */
package preselectscreen

import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import app.main.StringIds
import de.selvavel.bbk.mobile.app.base.ui.shared.components.DividerNINA
import de.selvavel.bbk.mobile.app.ui.MainActivity
import mylocation.MyLocation
import theme.NINATheme
import theme.defaultSpacing
import ui.addchannel.AddChannelFragment

/**
 * First step of adding a channel from the dashboard: warnings for the current location are
 * switched on right here, a place is chosen on the next screen, the map with the search.
 */
@Composable
fun AddChannelPreSelectScreen(activity: Activity) {
    NINATheme {
        Scaffold { paddingValues ->
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
            ) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // Receives the activity itself, not just a context; the tap handler below
                    // casts the same instance.
                    MyLocation(activity)
                    DividerNINA()
                    // Because clickable comes before padding in the modifier chain, the tap target
                    // includes the padding, so the whole row reacts. Role.Button lets
                    // accessibility services announce the row as a button.
                    Text(
                        text = stringResource(StringIds.add_channel_title),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.labelLarge,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(role = Role.Button) {
                                // Throws ClassCastException unless hosted by MainActivity.
                                (activity as MainActivity).getMainNavigator()
                                    .openFragment(AddChannelFragment.newInstance(), true)
                            }
                            .padding(defaultSpacing)
                    )
                    DividerNINA()
                }
            }
        }
    }
}
