/*
 * Shows the add-channel pre-selection Compose screen, passing it the host activity. The app locale
 * is applied when the fragment attaches, and on each resume MainActivity's presenter state is set
 * to false.
 */
package ui.addchannel

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil
import de.selvavel.bbk.mobile.app.ui.MainActivity
import preselectscreen.AddChannelPreSelectScreen

class AddChannelPreSelectFragment : Fragment() {

    companion object {
        /**
         * Exposes getInstance to Java callers as a static method.
         */
        @JvmStatic
        fun getInstance(): AddChannelPreSelectFragment {
            // A plain instance with no arguments bundle set.
            return AddChannelPreSelectFragment()
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // The screen receives the activity itself rather than the ComposeView's context.
                AddChannelPreSelectScreen(this@AddChannelPreSelectFragment.requireActivity())
            }
        }
    }

    /**
     * Runs on every resume, so returning to this screen sets the presenter state again; the cast
     * throws a ClassCastException if the host activity is not a MainActivity.
     */
    override fun onResume() {
        super.onResume()
        (requireActivity() as MainActivity).updatePresenterState(false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Applied before onCreateView builds the screen.
        LocalisationUtil.applyLocale(context)
    }
}
