/*
 * Puts LanguageScreen into a ComposeView and feeds it a LanguageViewModel. onAttach applies the
 * locale and obtains the view model from a provider scoped to this fragment; onCreateView then
 * passes it to the screen.
 */
package language

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.language2.LanguageScreen
import app.language2.LanguageViewModel
import app.language2.LanguageViewModelFactory
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil

/**
 * Hosts the language screen. MainNavigator opens it for the drawer's "language" and
 * "sign language" items; the view model needs a MainActivity host.
 */
class LanguageFragment : Fragment() {

    /**
     * lateinit: only onAttach assigns it, and onCreateView, which runs later, is its only reader.
     */
    private lateinit var viewModel: LanguageViewModel

    companion object {
        fun newInstance() = LanguageFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LocalisationUtil.applyLocale(context)
        // requireActivity() succeeds here because the fragment already has its host when onAttach
        // runs.
        viewModel = ViewModelProvider(
            this, LanguageViewModelFactory(requireActivity())
        )[LanguageViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            LanguageScreen(viewModel)
        }
    }
}
