/*
 * Builds its view model when the fragment attaches, using a factory tied to the host activity, and
 * renders the statement as Compose content that reads from that view model. The fragment lifecycle
 * runs onAttach before onCreateView, so the view model is ready when the content first draws.
 */
package accessibility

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
 * Hosts the accessibility statement screen, opened from the drawer by
 * MainNavigator.showAccessibility2().
 */
class AccessibilityFragment : Fragment() {

    /**
     * Assigned in onAttach; reading it earlier would throw because it is lateinit.
     */
    private lateinit var viewModel: AccessibilityViewModel

    companion object {
        fun newInstance() = AccessibilityFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The locale is applied before the view model reads the language-specific asset.
        LocalisationUtil.applyLocale(context)
        // The provider is scoped to this fragment, so the factory is used only when the fragment's
        // store has no AccessibilityViewModel yet; later attaches get the stored instance.
        viewModel = ViewModelProvider(
            this, AccessibilityViewModelFactory(requireActivity())
        )[AccessibilityViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AccessibilityScreen(viewModel)
        }
    }
}
