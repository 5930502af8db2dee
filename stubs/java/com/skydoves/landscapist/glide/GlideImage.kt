// Stand-in for Landscapist's GlideImage composable (its pom imports a Compose BOM that no registry serves):
// loads the model with the served Glide library off the main thread and shows the loading, success or
// failure content.
package com.skydoves.landscapist.glide

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import com.bumptech.glide.Glide
import com.skydoves.landscapist.ImageState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun GlideImage(
    imageModel: () -> Any?,
    modifier: Modifier = Modifier,
    loading: @Composable (BoxScope.(ImageState) -> Unit)? = null,
    success: @Composable (BoxScope.(ImageState, Painter) -> Unit)? = null,
    failure: @Composable (BoxScope.(ImageState) -> Unit)? = null,
) {
    val context = LocalContext.current
    val model = imageModel()
    var state by remember(model) { mutableStateOf<ImageState>(ImageState.Loading) }
    var painter by remember(model) { mutableStateOf<Painter?>(null) }
    LaunchedEffect(model) {
        try {
            val bitmap = withContext(Dispatchers.IO) {
                Glide.with(context).asBitmap().load(model).submit().get()
            }
            painter = BitmapPainter(bitmap.asImageBitmap())
            state = ImageState.Success(model)
        } catch (e: Exception) {
            state = ImageState.Failure(e)
        }
    }
    Box(modifier) {
        val current = state
        val loaded = painter
        when {
            // A null success lambda shows nothing in this stub, unlike Landscapist's GlideImage,
            // which then draws the loaded image itself.
            current is ImageState.Success && loaded != null -> success?.invoke(this, current, loaded)
            current is ImageState.Failure -> failure?.invoke(this, current)
            else -> loading?.invoke(this, current)
        }
    }
}
