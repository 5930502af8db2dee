/*
 * Hosts the settings screen in a Compose view and hooks the fragment's lifecycle into the main
 * activity. Attaching applies the app locale to the context, creation bumps the activity's rating
 * counter, and each resume shows the settings tutorial and updates the presenter state. Each pause
 * resets the tutorial spotlight using the side menu state. Every activity call casts to
 * MainActivity, so any other host throws ClassCastException.
 */
package app.settings

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.main.StringIds
import app.tutorial.TutorialPresenter
import app.ui.TutorialManager
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil
import de.selvavel.bbk.mobile.app.ui.MainActivity
import ui.screens.settings.settingsScreen

class SettingsFragment : Fragment() {

    companion object Factory {
        fun newInstance() = SettingsFragment()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            // The screen gets the hosting activity, not this fragment.
            settingsScreen(requireActivity())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs on attach, before onCreate and onCreateView.
        LocalisationUtil.applyLocale(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity() as MainActivity).increaseRatingCounter(true)
    }

    override fun onPause() {
        super.onPause()
        // Runs each time the fragment leaves the foreground, with the side menu state read at that
        // moment.
        TutorialManager.resetSpotlight((requireActivity() as MainActivity).getSideMenuState())
    }

    override fun onResume() {
        super.onResume()
        TutorialPresenter(requireActivity()).show(
            getString(StringIds.settingsTutorialTitle),
            getString(StringIds.settingsTutorialText)
        )

        (requireActivity() as MainActivity).updatePresenterState(false)
    }
}
