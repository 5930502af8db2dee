/*
 * Wraps the surface layer of the playground in NINATheme as outermost layer.
 */
package app.playground

import androidx.compose.runtime.Composable
import theme.NINATheme

object PlaygroundLambdaThree {

    @Composable
    fun Content() {
        NINATheme(content = playgroundLambdaTwo)
    }
}
