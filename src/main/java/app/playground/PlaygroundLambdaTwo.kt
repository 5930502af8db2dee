/*
 * Places the empty innermost playground content inside a full-width Material 3 Surface, the middle
 * layer of the nesting.
 */
package app.playground

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object PlaygroundLambdaTwo {

    @Composable
    fun Content() {
        Surface(modifier = Modifier.fillMaxWidth(), content = playgroundLambdaOne)
    }
}
