/*
 * Holds a composable lambda that renders the ValreTix string resource as text in the current
 * theme's medium body typography.
 */
package valretix

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.main.StringIds

object ValreTixComposables {

    val valreTixLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(StringIds.valreTixText),
            style = MaterialTheme.typography.bodyMedium
        )
    }

}
