package app.display

/**
 * Enumerates the two load modes, Always and WhenVisible.
 */
enum class LoadMode {
    Always,
    WhenVisible
}
