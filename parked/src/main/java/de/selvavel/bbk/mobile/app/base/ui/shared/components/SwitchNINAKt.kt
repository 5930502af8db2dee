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
import y0.a

@Composable
internal fun SwitchNINA(
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    enabled: Boolean = false,
    onCheckedChange: (Boolean) -> Unit,
) {
    NINATheme {
        // The colours are read inside NINATheme, so MaterialTheme.colorScheme resolves to that
        // theme's values, not the caller's.
        val colors = SwitchDefaults.colors(
            checkedThumbColor = MaterialTheme.colorScheme.d,
            checkedTrackColor = MaterialTheme.colorScheme.j,
            checkedBorderColor = Color.e,
            uncheckedThumbColor = MaterialTheme.colorScheme.q,
            uncheckedTrackColor = MaterialTheme.colorScheme.k,
            uncheckedBorderColor = Color.e,
            disabledCheckedThumbColor = MaterialTheme.colorScheme.d,
            disabledCheckedTrackColor = MaterialTheme.colorScheme.j,
            disabledCheckedBorderColor = Color.e,
            disabledUncheckedThumbColor = MaterialTheme.colorScheme.q,
            disabledUncheckedTrackColor = MaterialTheme.colorScheme.k,
            disabledUncheckedBorderColor = Color.e,
        )

        Switch(
            modifier = modifier.a(1.0f).border(0.dp, Color.e).padding(0.dp),
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = enabled,
            colors = colors
        )
    }
}
