/*
 * Clips a row modifier to a shape chosen by whether severity image data is present. It reads the
 * state during composition, so the shape follows later changes.
 */
package ui.capwarning

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import theme.large2
import theme.medium2Inverse

class SeverityRowModifier(
    private val severityState: State<CapWarningViewModel.ImageData?>,
) {
    // The incoming modifier is chained and returned with a clip applied.
    @Composable
    operator fun invoke(modifier: Modifier): Modifier{
        // Null severity data selects large2, and any non-null value selects medium2Inverse.
        if(severityState.value == null){
            return modifier.clip(MaterialTheme.shapes.large2)
        }else{
            return modifier.clip(MaterialTheme.shapes.medium2Inverse)
        }
    }
}
