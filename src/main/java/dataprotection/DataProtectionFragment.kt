/*
 * Shows the privacy policy as Compose content. onAttach applies the app locale and obtains the
 * view model, and onCreateView wraps DataProtectionScreen in a ComposeView bound to that view
 * model.
 */
package dataprotection

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.dataprotection.DataProtectionScreen
import app.dataprotection.DataProtectionViewModel
import app.dataprotection.DataProtectionViewModelFactory
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil

/**
 * Hosts the privacy policy screen, opened from the drawer by
 * MainNavigator.showDataProtection2().
 */
class DataProtectionFragment : Fragment() {

    private lateinit var viewModel: DataProtectionViewModel

    companion object {
        fun newInstance() = DataProtectionFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LocalisationUtil.applyLocale(context)
        // The view model is scoped to this fragment, and the factory is given the activity.
        // onAttach runs before onCreateView, so viewModel is already set when the Compose content
        // reads it.
        viewModel = ViewModelProvider(
            this, DataProtectionViewModelFactory(requireActivity())
        )[DataProtectionViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            DataProtectionScreen(viewModel)
        }
    }
}
