package ui.screens.map

/**
 * Handles logic executed when municipality searching has finished.
 *
 * @property viewModel The [MapViewModel] that is notified when the search has finished.
 */
internal class SearchFinishedHandler(val viewModel: MapViewModel) : () -> Unit {

    /**
     * Triggers logic when municipality searching has finished.
     */
    override fun invoke() = this.onSearchingFinished()

    /**
     * Forwards the "search finished" event to the [MapViewModel].
     */
    private fun onSearchingFinished() = this.viewModel.dismissSelection()
}
