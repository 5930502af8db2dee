/*
 * Shows the statistics screen in a fragment: onAttach prepares the context and builds the view
 * model, and onCreateView hands that view model to a Compose screen. The fragment lifecycle runs
 * onAttach before onCreateView, so the lateinit field is set before setContent reads it.
 */
package statistics

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.statistics2.StatisticsViewModel
import app.statistics2.statisticsScreen
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil

/**
 * Hosts the usage-statistics opt-in, opened from the drawer's "community" item by
 * MainNavigator.showStatistics().
 */
class StatisticsFragment : Fragment() {

    private lateinit var viewModel: StatisticsViewModel

    companion object {
        fun newInstance() = StatisticsFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LocalisationUtil.applyLocale(context)
        // Keyed on this fragment, so a recreated view of the same fragment reuses the view model;
        // the factory gets the host activity.
        viewModel = ViewModelProvider(
            this, StatisticsViewModel.Factory(requireActivity())
        )[StatisticsViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            statisticsScreen(viewModel)
        }
    }
}
