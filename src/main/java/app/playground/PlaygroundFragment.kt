/*
 * Shows the nested playground composables in a Compose view inside the main activity. onAttach
 * stores the host activity and applies the app's chosen language as the JVM default locale and to
 * the context's resources. onResume then uses the stored activity to title the toolbar, so attach
 * must come first for the lateinit field to be set.
 */
package app.playground

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil
import de.selvavel.bbk.mobile.app.ui.MainActivity
import java.util.Locale

class PlaygroundFragment : Fragment() {

    private lateinit var mainActivity: MainActivity

    companion object Factory {
        fun newInstance() = PlaygroundFragment()
    }

    /**
     * Renders the outermost lambda: NINATheme around a full-width Surface holding empty content.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply { setContent(playgroundLambdaThree) }

    override fun onResume() {
        super.onResume()
        mainActivity.getToolBarHelper()?.setTitle("Playground")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if any other activity hosts this fragment.
        mainActivity = requireActivity() as MainActivity
        val currentLanguage = LocalisationUtil.getCurrentLanguage().getPrefixForLocale()
        val locale = Locale(currentLanguage)
        Locale.setDefault(locale)
        // The new configuration carries only the locale before it is pushed into the context's
        // resources.
        val newConfiguration = Configuration()
        newConfiguration.setLocale(locale)
        context.resources.updateConfiguration(newConfiguration, context.resources.displayMetrics)
    }
}
