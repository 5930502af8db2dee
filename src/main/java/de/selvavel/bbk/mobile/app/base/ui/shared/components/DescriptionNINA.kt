/*
 * Shows a paragraph of body text in the theme's onSurface colour and bodyLarge style.
 */
package de.selvavel.bbk.mobile.app.base.ui.shared.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import theme.adjustModifier
import theme.defaultSpacing as defaultPadding

@Composable
fun DescriptionNINA(text: String) =
    Text(
        text = text,
        modifier = adjustModifier(
            Modifier.padding(horizontal = defaultPadding, vertical = defaultPadding / 2),
            LocalContext.current
        ),
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.bodyLarge
    )
