/*
 * Hosts the Compose FAQ screen in a fragment. onAttach applies the app locale and obtains the view
 * model. onCreateView then builds a ComposeView that renders FaqScreen with that view model, which
 * relies on the lifecycle calling onAttach before onCreateView.
 */
package faq

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil
import unnamed.FaqScreen

/**
 * The FAQ list, opened from the help screen.
 */
class FaqPage : Fragment() {

    private lateinit var viewModel: FaqViewModel

    companion object {
        @JvmStatic
        fun newInstance() = FaqPage()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LocalisationUtil.applyLocale(context)
        // The view model is scoped to this fragment, so it and its single load outlive
        // configuration changes but not the fragment itself.
        viewModel = ViewModelProvider(this, FaqViewModel.Factory(requireActivity()))[FaqViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            FaqScreen(viewModel)
        }
    }
}
