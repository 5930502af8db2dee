/*
 * Hosts a Compose screen and drives an interactive Spotlight tutorial over the on-screen targets
 * that the screen reports. Each laid out target comes back through onSpotlightTargetPositioned,
 * which turns its size and root position into a SpotlightInfo and collects it in a LiveData list.
 * The list is published only once it holds maxTargets entries. In onResume a single observer
 * starts the tutorial, or restarts it after the list was replaced, guided by the pause and
 * replaced flags. onPause resets the tutorial, and onAttach applies the app language before any
 * view is created.
 */
package app.settings.police

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

import app.main.StringIds
import app.tutorial.SpotlightInfo
import app.ui.TutorialManager

import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.toSize

import app.tutorial.TutorialPresenter

import cyrato.CyraToScreen

import com.takusemba.spotlight.Spotlight

import theme.dpToPx
import theme.getDefaultSpacing
import theme.pxToDp

import java.util.Locale

class PoliceSettingsFragment : Fragment() {

    companion object {
        fun newInstance() = PoliceSettingsFragment()
    }

    /**
     * Current tutorial, reset in onPause and reassigned on each start or restart.
     */
    private var tutorial: Spotlight? = null

    /**
     * Entries collected before the list is published; with 1, each accepted position publishes at
     * once.
     */
    private var maxTargets: Int = 1
    /**
     * Set in onPause and cleared when a tutorial starts, so a resumed fragment may start again
     * even after a replacement.
     */
    private var pause: Boolean = false
    /**
     * Set only when a full list is swapped for a new position; nothing here clears it.
     */
    private var replaced: Boolean = false

    /**
     * Starts empty; add() mutates the list without notifying, so observers fire only on
     * assignment.
     */
    private var targetPositions: MutableLiveData<ArrayList<SpotlightInfo>> =
        MutableLiveData<ArrayList<SpotlightInfo>>(ArrayList<SpotlightInfo>())

    /** Status bar height in pixels, capped at 24dp. */
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    private fun getStatusBarHeight(): Int {
        // Cap is 24dp in pixels, e.g. 72 at density 3.
        val fallback = dpToPx(24f, requireContext()).toInt()
        var statusBarHeightInDp = 0

        // Unknown resource id yields 0, leaving the height at 0.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")

        if (resourceId > 0) {
            statusBarHeightInDp = resources.getDimensionPixelSize(resourceId)
        }

        // E.g. an 84px status bar at density 3 returns 72.
        return if (statusBarHeightInDp > fallback) fallback else statusBarHeightInDp
    }

    /** Collects the position of a laid out tutorial target and publishes the list once complete. */
    private fun onSpotlightTargetPositioned(coordinates: LayoutCoordinates) {
        // Detached coordinates are ignored.
        if (coordinates.isAttached) {

            val pixelLeft = coordinates.size.toSize().height

            val pixelTop = coordinates.size.toSize().height
                .pxToDp(requireActivity())
            // Width is padded by one default spacing per side, e.g. 100px with 8dp spacing at
            // density 2 gives 132.
            val pixelWidth = coordinates.size.toSize().width +
                    (2 * dpToPx(getDefaultSpacing(), requireActivity()))
            val dpWidth = Dp(
                Dp(coordinates.size.toSize().width.pxToDp(requireActivity())).value +
                        Dp(getDefaultSpacing() * 2).value
            )

            // Root y is shifted by the status bar height, then pulled back by one spacing.
            val pixelCenterX = coordinates.positionInRoot().y + getStatusBarHeight() -
                    dpToPx(getDefaultSpacing(), requireActivity())
            val dpCenterX = Dp(
                Dp(
                    (coordinates.positionInRoot().y + getStatusBarHeight()).pxToDp(
                        requireActivity()
                    )
                ).value - getDefaultSpacing()
            )

            // Root x minus one spacing.
            val pixelRadius =
                coordinates.positionInRoot().x - dpToPx(getDefaultSpacing(), requireActivity())
            val dpRadius = Dp(
                Dp(coordinates.positionInRoot().x.pxToDp(requireActivity())).value - getDefaultSpacing()
            )

            val spotlightInfo = SpotlightInfo(
                pixelLeft,
                pixelTop,
                pixelWidth,
                dpWidth,
                pixelCenterX,
                dpCenterX,
                pixelRadius,
                dpRadius
            )

            // Below maxTargets a new position is appended, and the list is republished when it
            // reaches maxTargets. Once full, a duplicate is ignored and a different position
            // starts a fresh list and marks replaced. With maxTargets 1: the first position
            // publishes, a repeat is dropped, and a moved target publishes anew.
            targetPositions.value?.let {
                if (it.size < maxTargets) {
                    if (!it.contains(spotlightInfo)) {
                        it.add(spotlightInfo)
                        if (it.size == maxTargets) targetPositions.value = it
                    }
                } else {
                    if (!it.contains(spotlightInfo)) {
                        // This assignment notifies with an empty list, which the observer's size
                        // checks skip.
                        targetPositions.value = ArrayList()
                        targetPositions.value?.let { pos ->
                            replaced = true
                            pos.add(spotlightInfo)
                            if (pos.size == maxTargets) targetPositions.value = pos
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // The positioning callback is handed to the composed screen, the only caller of it
                // here.
                CyraToScreen(::onSpotlightTargetPositioned)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The pause flag lets the next resume restart the tutorial.
        TutorialManager.resetSpotlight(tutorial)
        pause = true
    }

    override fun onResume() {
        super.onResume()

        TutorialPresenter(requireActivity())
            .show(getString(StringIds.policeSettingsTitle), getString(StringIds.policeSettingsSubtitle))

        // Registered once with this fragment's lifecycle; later resumes reassign the same value to
        // redispatch it.
        if (!targetPositions.hasActiveObservers()) {
            targetPositions.observe(this) {
                // Starts when targets exist, either no replacement happened or the fragment was
                // paused, the manager is not ready, and TalkBack is off.
                if (targetPositions.value?.size!! > 0 && (!replaced || pause) && !TutorialManager.isReady() && !TutorialManager.isTalkBackEnabled()) {
                    pause = false
                    tutorial = TutorialManager.startTutorialWithSizes(
                        requireActivity(),
                        "policesettingsinteractivetutorial",
                        false,
                        targetPositions.value
                    )
                    tutorial?.start()
                }

                // After a replacement, rebuilds from the old tutorial with the new sizes; both
                // branches can run in one dispatch.
                if (!TutorialManager.isTalkBackEnabled() && targetPositions.value?.size!! > 0 && replaced) {
                    tutorial = TutorialManager.restartWithSizes(
                        requireActivity(),
                        false,
                        tutorial,
                        "policesettingsinteractivetutorial",
                        targetPositions.value
                    )
                    tutorial?.start()
                }
            }
        } else targetPositions.value = targetPositions.value // re-notify the existing observer
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before views are created, so getString in onResume uses the chosen language.
        val config = Configuration(context.resources.configuration)
        val locale = Locale(LocalisationUtil.getCurrentLanguage().getPrefixForLocale())
        Locale.setDefault(locale)
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
    }
}
