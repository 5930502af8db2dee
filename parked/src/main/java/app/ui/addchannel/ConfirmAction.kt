/*
 * Sets announcePending to true, then calls the view model's onStepChanged.
 */
package app.ui.addchannel

class ConfirmAction(
    private val viewModel: AddChannelViewModel
) : () -> Unit {

    override fun invoke() {
        announcePending = true
        viewModel.onStepChanged()
    }
}
