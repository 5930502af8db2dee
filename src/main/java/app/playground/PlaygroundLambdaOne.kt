/*
 * Supplies the innermost, empty composable content of the playground nesting.
 */
package app.playground

import androidx.compose.runtime.Composable

object PlaygroundLambdaOne {

    @Composable
    fun Content() {
        // Nothing ^^
    }
}
