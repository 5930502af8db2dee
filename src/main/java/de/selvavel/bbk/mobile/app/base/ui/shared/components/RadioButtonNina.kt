/*
 * Wraps the Material radio button as a display-only indicator whose checked state the caller
 * supplies.
 */
package de.selvavel.bbk.mobile.app.base.ui.shared.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics

@Composable
fun RadioButtonNina(
    selected: Boolean,
) {
    // With onClick set to null the button does not handle clicks, so an enclosing element must
    // change the selection.
    RadioButton(
        selected = selected,
        onClick = null,
        modifier =
            Modifier.semantics(mergeDescendants = false) {
                // The selected state is exposed explicitly so accessibility services report it
                // even without a click handler.
                this.selected = selected
            },
        enabled = true,
        colors =
            RadioButtonDefaults.colors(
                selectedColor = MaterialTheme.colorScheme.primary,
                unselectedColor = MaterialTheme.colorScheme.primary,
                disabledSelectedColor = MaterialTheme.colorScheme.primary,
                disabledUnselectedColor = MaterialTheme.colorScheme.primary,
            ),
    )
}
