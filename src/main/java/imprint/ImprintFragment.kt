/*
 * Shows the imprint composable inside a ComposeView. onAttach first applies the locale, then
 * obtains the ImprintViewModel from a ViewModelProvider scoped to this fragment, built by a
 * factory that receives the host activity. onCreateView, which the lifecycle runs after onAttach,
 * hands that view model to ImprintScreen.
 */
package imprint

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.imprint.ImprintScreen
import app.imprint.ImprintViewModel
import app.imprint.ImprintViewModelFactory
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil

/**
 * Hosts the imprint (legal notice) screen, opened from the drawer by
 * MainNavigator.showImprint2().
 */
class ImprintFragment : Fragment() {

    /**
     * lateinit: set in onAttach, before onCreateView reads it; a read before onAttach would throw.
     */
    private lateinit var viewModel: ImprintViewModel

    companion object {
        fun newInstance() = ImprintFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LocalisationUtil.applyLocale(context)
        // A provider keyed on this fragment returns the instance it already holds, and the factory
        // runs only when there is none yet.
        viewModel = ViewModelProvider(
            this, ImprintViewModelFactory(requireActivity())
        )[ImprintViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            ImprintScreen(viewModel)
        }
    }
}
