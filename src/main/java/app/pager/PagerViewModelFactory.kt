/*
 * Creates PagerViewModel instances that carry the given lifecycleOwner, for use with
 * ViewModelProvider.
 */
package app.pager

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PagerViewModelFactory(
    private val lifecycleOwner: LifecycleOwner
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Returns a PagerViewModel whatever modelClass is requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PagerViewModel(lifecycleOwner) as T

}
