package app.settings.lhp

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable

@Composable
fun SettingsLHPScreen() {
    // Scaffold supplies only inner padding; all content comes from scaffoldLambda.
    Scaffold(
        content = SettingsLhpComposables.scaffoldLambda
    )
}
