/*
 * Shows LegendScreen in a ComposeView. onAttach applies the locale and creates the LegendViewModel
 * through its nested Factory, scoped to this fragment, before onCreateView hands it to the screen.
 */
package legend

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil

/**
 * Hosts the legend screen, opened from the drawer by MainNavigator.showLegend2().
 */
class LegendFragment : Fragment() {

    private lateinit var viewModel: LegendViewModel

    companion object {
        fun newInstance() = LegendFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LocalisationUtil.applyLocale(context)
        // Creating the view model here starts its label and event-code loads as soon as the
        // fragment attaches.
        viewModel = ViewModelProvider(
            this, LegendViewModel.Factory(requireActivity())
        )[LegendViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            LegendScreen(viewModel)
        }
    }
}
