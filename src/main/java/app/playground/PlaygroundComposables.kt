/*
 * Wraps each playground object's Content in a composable lambda, so the objects can pass one
 * another as content.
 */
package app.playground

import androidx.compose.runtime.Composable

val playgroundLambdaOne: @Composable () -> Unit = { PlaygroundLambdaOne.Content() }
val playgroundLambdaTwo: @Composable () -> Unit = { PlaygroundLambdaTwo.Content() }
val playgroundLambdaThree: @Composable () -> Unit = { PlaygroundLambdaThree.Content() }
