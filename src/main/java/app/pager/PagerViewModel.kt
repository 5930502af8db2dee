/*
 * Holds the Compose state for a pager screen: the page list, whether the skip control shows, and
 * severity entries. The activities below fill this state in initViewModel.
 */
package app.pager

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

class PagerViewModel(
    private val lifecycleOwner: LifecycleOwner
) : ViewModel() {

    val pages: MutableState<List<PagerPage>> = mutableStateOf(emptyList())
    val skipVisible: MutableState<Boolean> = mutableStateOf(true)

    val severities = mutableStateOf(emptyList<PagerSeverity>())

}
