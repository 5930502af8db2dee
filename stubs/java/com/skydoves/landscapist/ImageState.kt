// Stand-in for Landscapist's image state (its glide module's pom imports a Compose BOM that no registry
// serves, so the library cannot be resolved): the state of one image load.
package com.skydoves.landscapist

sealed class ImageState {
    object Loading : ImageState()
    class Success(val data: Any?) : ImageState()
    class Failure(val reason: Throwable?) : ImageState()
}
