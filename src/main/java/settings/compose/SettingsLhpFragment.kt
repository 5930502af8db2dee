/*
 * Hosts SettingsLhpScreen as Compose content, switches the app to its chosen language when
 * attached, and shows a tutorial on each resume.
 */
package settings.compose

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil
import app.settings.lhp.SettingsLhpScreen
import app.main.StringIds
import app.tutorial.TutorialPresenter
import java.util.Locale

class SettingsLhpFragment : Fragment() {

    companion object {
        fun newInstance(): SettingsLhpFragment = SettingsLhpFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            SettingsLhpScreen()
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the tutorial presenter gets the title and text each time the
        // screen comes back to the foreground.
        TutorialPresenter(requireActivity()).show(
            getString(StringIds.settingsLhpTitle),
            getString(StringIds.settingsLhpText)
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set app language
        val lang = LocalisationUtil.getCurrentLanguage().prefixForLocale
        // Both the JVM default locale and the context resources are switched, so later getString
        // calls and locale-dependent formatting use the app language; a fresh Configuration
        // carrying this locale is applied.
        val locale = Locale(lang)
        Locale.setDefault(locale)
        val config = Configuration()
        config.setLocale(locale)
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
    }
}
