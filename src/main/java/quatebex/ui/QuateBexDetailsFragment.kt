/*
 * Shows a text passed in through the fragment arguments as Compose content and reports the screen
 * to a tracker on each resume. The tracker and the locale are set up in onAttach, which runs
 * before onCreateView and onResume.
 */
package quatebex.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import tracking.Tracker
import app.tracker.TrackerComponent
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil
import de.selvavel.bbk.mobile.app.ui.MainActivity
import pg.QuateBexDetailsContent

class QuateBexDetailsFragment : Fragment() {

    companion object {
        private val contentArgKey = "Content"

        fun newInstance(content: String): QuateBexDetailsFragment {
            val bundle = Bundle()
            bundle.putString(contentArgKey, content)
            val fragment = QuateBexDetailsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var tracker: Tracker

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            // Reads the text stored by newInstance; a fragment created without that argument fails
            // here, because the cast to String rejects null.
            val content = requireArguments().getString(contentArgKey) as String
            QuateBexDetailsContent(content)
        }
    }

    override fun onResume() {
        super.onResume()
        tracker.trackFragmentScreen(this);
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Requires the host to be MainActivity and its application to implement TrackerComponent;
        // set here so onResume can use it.
        tracker =
            ((requireActivity() as MainActivity).application as TrackerComponent).cache
        LocalisationUtil.applyLocale(requireContext())
    }

}
