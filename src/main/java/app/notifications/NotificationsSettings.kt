/*
 * Draws a notifications row with a label and a switch that turns push notifications on or off
 * through PushDeleteViewModel. NotificationsSettings sizes the row and places both parts through
 * the public showRowLabel and showRowSwitch wrappers, which delegate to private composables. The
 * switch takes its checked and enabled state from the view model's pushEnabled, busy and
 * settingsEnabled values. When toggled, it picks the view-model call from the provider and the new
 * checked value.
 */
package app.notifications

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.resource.ids.TextIds
import de.selvavel.bbk.mobile.app.base.model.Provider
import de.selvavel.bbk.mobile.app.base.model.cap.Severity
import de.selvavel.bbk.mobile.app.base.ui.shared.components.SwitchNINA
import theme.NINATheme
import theme.defaultSpacing
import theme.clickAction as wrapAction

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun NotificationsSettings(
    provider: Provider,
    viewModelSettings: PushDeleteViewModel
) = NINATheme {
    val density = LocalDensity.current
    // The height grows with the user's font scale and adds 10% headroom: at fontScale 1.0 it is
    // 60.5dp, and at 1.3 it is about 78.7dp.
    val height = 55.dp * density.fontScale * 1.1f

    // FlowRow lays out the label, then the switch, from left to right, and moves the switch to a
    // new line when both don't fit the width. The test tag lets UI tests find the row.
    FlowRow(
        modifier = Modifier
            .testTag("get_notifications")
            .fillMaxWidth()
            .height(height)
            .padding(defaultSpacing()),
        horizontalArrangement = Arrangement.Start,
        verticalArrangement = Arrangement.Top
    ) {
        Box(modifier = Modifier.align(Alignment.CenterVertically)) { showRowLabel() }
        Box(modifier = Modifier.align(Alignment.CenterVertically)) { showRowSwitch(provider, viewModelSettings) }
    }

}

@Composable
private fun NotificationRowLabel() {
    Text(
        text = stringResource(id = TextIds.notificationsLabel),
        modifier = Modifier.clearAndSetSemantics {},
        style = MaterialTheme.typography.bodyLarge,
        color = MaterialTheme.colorScheme.onSurface,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1
    )
}

@Composable
private fun NotificationRowSwitch(
    provider: Provider,
    viewModelSettings: PushDeleteViewModel
) {
    val context = LocalContext.current

    val label = stringResource(id = TextIds.notificationsLabel)

    Row(
        modifier = Modifier.fillMaxHeight(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        SwitchNINA(
            modifier = Modifier
                .semantics(mergeDescendants = false) {
                    this.contentDescription = label
                },
            checked = viewModelSettings.pushEnabled.value,
            enabled = !viewModelSettings.busy.value && viewModelSettings.settingsEnabled.value,
            onCheckedChange = { flag ->
                wrapAction({
                    // For dwd and police, switching on goes through showSeverity and switching off
                    // through deletePushStrict. Every other provider enables with Severity.Unknown
                    // and disables with deletePush.
                    when (provider) {
                        Provider.dwd,
                        Provider.police ->
                            if (flag) {
                                // Each cast here needs the composition's context to be an
                                // Activity; otherwise it throws ClassCastException.
                                viewModelSettings.showSeverity(context as Activity)
                            } else {
                                viewModelSettings.deletePushStrict(context as Activity)
                            }
                        else ->
                            if (flag) {
                                viewModelSettings.enablePush(Severity.Unknown, context as Activity)
                            } else {
                                viewModelSettings.deletePush(context as Activity)
                            }
                    }
                }, context).invoke()
            }
        )
    }
}

@Composable
fun showRowLabel() {
    NotificationRowLabel()
}


@Composable
fun showRowSwitch(
    provider: Provider,
    viewModelSettings: PushDeleteViewModel
) {
    NotificationRowSwitch(provider, viewModelSettings)
}
