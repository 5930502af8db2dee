/*
 * Draws a Material divider inside NINATheme, using that theme's divider colour.
 */
package de.selvavel.bbk.mobile.app.base.ui.shared.components

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import theme.NINATheme

@Composable
fun DividerNINA() {
    NINATheme { Divider(color = NINATheme.colors.dividerColor) }
}
