package de.selvavel.bbk.mobile.app.base.ui.shared.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics

/**
 * The app's radio button: shows whether its row is the selected one. It takes no click of its
 * own (the surrounding row handles the tap), and its semantics are cleared because the row
 * describes itself.
 */
@Composable
fun RadioButtonNina(selected: Boolean, modifier: Modifier = Modifier) {
    RadioButton(
        selected = selected,
        onClick = null,
        modifier = modifier.clearAndSetSemantics { },
        colors = RadioButtonDefaults.colors(
            selectedColor = MaterialTheme.colorScheme.primary,
            unselectedColor = MaterialTheme.colorScheme.outline
        )
    )
}
