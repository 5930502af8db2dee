/*
 * Shows the lhp settings content inside a Material3 Scaffold.
 */
package app.settings.lhp

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable

@Composable
fun SettingsLhpScreen() {
    Scaffold(
        content = SettingsLhpComposables.scaffoldLambda
    )
}
