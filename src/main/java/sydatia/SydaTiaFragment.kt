/*
 * Shows the SydaTia screen in a Compose view and opens a details fragment when a tip is tapped.
 * The view model is obtained in onAttach through a factory, which sets it before onCreateView and
 * onResume use it. onResume then sets the toolbar title, selects the emergency menu and asks the
 * view model to load. A tapped tip's articles are joined into one HTML string, each as an h1 title
 * followed by its body text, and passed to the details fragment.
 */
package sydatia

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.main.StringIds
import app.ui.sydatia.SydaTiaScreen
import app.ui.sydatia.SydaTiaViewModel
import emergencytipsui.SydaTiaViewModelFactory
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil
import de.selvavel.bbk.mobile.app.ui.MainActivity
import quatebex.ui.QuateBexDetailsFragment

class SydaTiaFragment : Fragment() {

    /**
     * Set in onAttach; reading it before then throws.
     */
    lateinit var viewModel: SydaTiaViewModel

    companion object {
        fun newInstance() = SydaTiaFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            SydaTiaScreen(
                viewModel,
                onTipClick = { title, tips ->
                    val articleOrNull = tips.articles
                        ?.joinToString(separator = "") { "<h1>${it.title}</h1>${it.bodytext}" }
                    if (articleOrNull != null) {
                        // Reached whenever the tip has an article list, so an empty list still
                        // navigates, with an empty string.
                        val activity = (requireActivity() as MainActivity)
                        activity.mainNavigator.navigateTo(
                            QuateBexDetailsFragment.newInstance(articleOrNull),
                            addToBackStack = true
                        )
                        activity.toolBarHelper?.setTitle(title)
                        // Passes false when leaving for the details, while onResume passes true
                        // when this screen shows again.
                        activity.updatePresenterState(false)
                    }
                }
            )
        }
    }

    override fun onResume() {
        super.onResume()
        val activity = requireActivity() as MainActivity
        activity.updatePresenterState(true)
        activity.toolBarHelper?.setTitleRes(StringIds.sydaTiaTitle)
        activity.selectEmergencyMenu()
        viewModel.load()
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = requireActivity()
        val factory = SydaTiaViewModelFactory(activity)
        viewModel = ViewModelProvider(
            this, factory
        )[SydaTiaViewModel::class.java]
        LocalisationUtil.applyLocale(context)
    }

}
