/*
 * Renders a Material 3 Switch inside NINATheme with a fixed color set. When checked it shows an
 * onPrimary thumb on a primary track, when unchecked an outline thumb on a surfaceVariant track,
 * and every border is transparent. The disabled colors repeat the enabled ones, so a disabled
 * switch looks the same as an enabled one.
 */
package de.selvavel.bbk.mobile.app.base.ui.shared.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import theme.NINATheme
import androidx.compose.ui.draw.alpha

/**
 * enabled defaults to false, so callers must pass true for taps to reach onCheckedChange. The
 * thumb moves only once the caller feeds the new value back as checked.
 */
@Composable
internal fun SwitchNINA(
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    enabled: Boolean = false,
    onCheckedChange: (Boolean) -> Unit,
) {
    NINATheme {
        val colors = SwitchDefaults.colors(
            checkedThumbColor = MaterialTheme.colorScheme.onPrimary,
            checkedTrackColor = MaterialTheme.colorScheme.primary,
            checkedBorderColor = Color.Transparent,
            uncheckedThumbColor = MaterialTheme.colorScheme.outline,
            uncheckedTrackColor = MaterialTheme.colorScheme.surfaceVariant,
            uncheckedBorderColor = Color.Transparent,
            disabledCheckedThumbColor = MaterialTheme.colorScheme.onPrimary,
            disabledCheckedTrackColor = MaterialTheme.colorScheme.primary,
            disabledCheckedBorderColor = Color.Transparent,
            disabledUncheckedThumbColor = MaterialTheme.colorScheme.outline,
            disabledUncheckedTrackColor = MaterialTheme.colorScheme.surfaceVariant,
            disabledUncheckedBorderColor = Color.Transparent,
        )

        // Alpha 1, a 0 dp transparent border and 0 dp padding leave the switch's look as the
        // colors define it.
        Switch(
            modifier = modifier.alpha(1.0f).border(0.dp, Color.Transparent).padding(0.dp),
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = enabled,
            colors = colors
        )
    }
}
