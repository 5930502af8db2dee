/*
 * Holds a composable lambda that draws a full-width, half-dp line in the theme's outlineVariant
 * colour.
 */
package de.selvavel.bbk.mobile.app.base.ui.shared.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp

/**
 * Its semantics are cleared so accessibility services skip this decorative line.
 */
val DividerNINA: @Composable () -> Unit = {
    HorizontalDivider(
        modifier = Modifier
            .fillMaxWidth()
            .height(0.5.dp)
            .clearAndSetSemantics { },
        color = MaterialTheme.colorScheme.outlineVariant
    )
}
