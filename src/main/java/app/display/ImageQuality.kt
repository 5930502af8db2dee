/*
 * Enumerates the image quality settings Full, Thumb and Disabled.
 */
package app.display

enum class ImageQuality {
    Full,
    Thumb,
    Disabled
}
