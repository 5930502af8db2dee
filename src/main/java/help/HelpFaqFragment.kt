/*
 * Wraps HelpFaqScreen in a ComposeView so the fragment navigator can show it; onAttach applies the
 * app locale to the attaching context, and the fragment lifecycle runs it before onCreateView
 * builds any view.
 */
package help

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil
import ui.helpfaq.HelpFaqScreen

/**
 * Hosts the help hub (FAQ and the introduction), opened from the drawer by
 * MainNavigator.showHelpFaq2().
 */
class HelpFaqFragment : Fragment() {

    companion object {
        fun newInstance() = HelpFaqFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LocalisationUtil.applyLocale(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            // HelpFaqScreen takes no arguments, so unlike the imprint, language and legend
            // fragments this one creates no view model.
            HelpFaqScreen()
        }
    }
}
