// Stand-in for LazyColumnScrollbar 1.x's ScrollbarSelectionMode (my.nanihadesuka.compose, not
// served by any registry). The app only uses Disabled: the thumb shows the position and cannot be
// dragged, which is all this stand-in does.
package my.nanihadesuka.compose

enum class ScrollbarSelectionMode {
    Disabled,
}
