package ui.screens.map

import android.app.Activity

/**
 * Handles municipality search actions originating from the UI.
 *
 * @property viewModel The [MapViewModel] responsible for executing
 * the municipality search logic.
 */
internal class ValreTixHandler(val viewModel: MapViewModel) : (Activity, String) -> Boolean {

    /**
     * Delegates the search to [MapViewModel.onQueryChanged].
     *
     * @param p1 The current [Activity].
     * @param p2 The search query.
     */
    override fun invoke(p1: Activity, p2: String): Boolean = this.viewModel.onQueryChanged(p1, p2)
}
