/*
 * Sets labelCheckPending to true, then calls the view model's onStepChanged.
 */
package app.ui.addchannel

class CancelAction(
    private val viewModel: AddChannelViewModel
) : () -> Unit {

    override fun invoke() {
        labelCheckPending = true
        viewModel.onStepChanged()
    }
}
