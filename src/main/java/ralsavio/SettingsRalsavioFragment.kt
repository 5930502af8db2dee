/*
 * Hosts a Compose settings screen and runs a spotlight tutorial over the element that reports its
 * layout. The screen passes layout coordinates to onSpotlightTargetPositioned, which turns them
 * into pixel and dp geometry padded by the default spacing and publishes SpotlightInfo targets
 * through a LiveData list. The observer set up in onStart starts or restarts the Spotlight through
 * TutorialManager once targets exist, unless TalkBack is enabled. onPause resets the spotlight and
 * sets paused so the tutorial can start again, and onAttach applies the app language as the
 * default locale.
 */
package ralsavio

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.main.StringIds
import app.settings.ralsavio.SettingsRalsavioScreen
import app.tutorial.SpotlightInfo
import app.ui.TutorialManager
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import com.takusemba.spotlight.Spotlight
import theme.dpToPx
import theme.getDefaultSpacing
import theme.pxToDp
import app.tutorial.TutorialPresenter
import java.util.Locale

/**
 * Settings RalsaVio fragment.
 */
internal class SettingsRalsavioFragment  : Fragment() {

    /**
     * Current Spotlight instance. It is replaced on each start or restart and reset in onPause.
     */
    private var spotlight : Spotlight? = null

    /**
     * Set when a new target replaces a full list. It sends the observer down the restartWithSizes
     * path.
     */
    private var tutorialPending = false
    /**
     * Set in onPause and cleared when the observer starts a fresh tutorial, so returning to the
     * screen can start it even while tutorialPending is set.
     */
    private var paused      = false

    /**
     * The list is changed in place. Only reassigning value notifies the observer.
     */
    private val targets: MutableLiveData<MutableList<SpotlightInfo>> =
        MutableLiveData<MutableList<SpotlightInfo>>(ArrayList())

    /**
     * Size at which the list is published. With 1, each new distinct target either completes the
     * empty list or replaces the full one.
     */
    private var minTargetCount  = 1

    companion object {
        fun newInstance() : SettingsRalsavioFragment {
            return SettingsRalsavioFragment()
        }
    }

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    private fun getStatusBarHeight(): Int {
        val maximumHeight = dpToPx(24f, requireContext()).toInt()
        // A lookup result of 0 means the platform dimen was not found, so the height falls back to
        // 0.
        val resourceId =
            resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight =
            if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0

        // Limit it to at most 24dp
        return if (statusBarHeight <= maximumHeight) statusBarHeight else maximumHeight
    }

    private fun onSpotlightTargetPositioned(layoutCoordinates: LayoutCoordinates) {
        // Callbacks from detached layouts are ignored, so only positioned elements produce
        // targets.
        if (!layoutCoordinates.isAttached)
            return

        // width
        val wPx     = layoutCoordinates.size.toSize().width
        val wDP     = pxToDp(wPx, this.requireActivity())

        // Height
        val hPx     = layoutCoordinates.size.toSize().height
        // Padded by one default spacing above and below; hTotalPx applies the same padding in
        // pixels.
        val hDP     = (pxToDp(hPx, requireActivity()).dp + (getDefaultSpacing() * 2).dp).value
        val hTotalPx = hPx + 2 * dpToPx(getDefaultSpacing(), requireActivity())

        // x,y position
        val pos     = layoutCoordinates.positionInRoot()

        // The status bar height is added to x. One default spacing is then subtracted to give the
        // padded left edge in pixels and in dp.
        val xPx1    = pos.x + getStatusBarHeight()
        val xPx2    = xPx1 - dpToPx(getDefaultSpacing(), requireActivity())
        val xDp1    = pxToDp(xPx1, requireActivity())
        val xDp2    = (xDp1.dp.value - getDefaultSpacing()).dp.value

        // The pixel y is shifted up by one spacing, and yDP2 is the unshifted y in dp minus the
        // same spacing.
        val yPx1     = pos.y - dpToPx(getDefaultSpacing(), requireActivity())
        val yDP1    = pxToDp(pos.y, requireActivity())
        val yDP2    = (yDP1.dp.value - getDefaultSpacing()).dp.value

        // contains compares targets by SpotlightInfo equality, so repeated layout passes with an
        // equal target change nothing.
        val newTarget = SpotlightInfo(wPx, wDP, hTotalPx, hDP, xPx2, xDp2, yPx1, yDP2)

        // Reset list, if it already holds enough targets and the target is new
        targets.value?.let { listOfTargets ->

            if (listOfTargets.size < minTargetCount) {
                // Add target
                if (!listOfTargets.contains(newTarget)) {
                    listOfTargets.add(newTarget)

                    // With minTargetCount 1, an empty list reaches size 1 here, and reassigning
                    // value fires the observer.
                    if (listOfTargets.size == minTargetCount)
                        targets.value       = listOfTargets
                }

            } else if (!listOfTargets.contains(newTarget)) {
                // Reset Spotlight
                targets.value       = ArrayList()

                // Assigning the fresh list first notifies observers with an empty list, which the
                // size check skips. The list is then filled, marked pending and published again.
                targets.value?.let { newTargets ->
                    tutorialPending = true
                    newTargets.add(newTarget)
                    if (newTargets.size == minTargetCount)
                        targets.value               = newTargets
                }
            }
        }
    }

    override fun onCreateView(
        inflater      : LayoutInflater,
        container     : ViewGroup?,
        savedInstanceState : Bundle?
    )
            : View {

        // The screen gets onSpotlightTargetPositioned as its callback, which is how positions
        // reach the target list.
        return ComposeView(requireContext())
            .also { it.setContent {
                SettingsRalsavioScreen(::onSpotlightTargetPositioned)
            }
            }
    }

    /**
     * Always reset the spotlight highlighting at onPause.
     */
    override fun onPause() {
        super.onPause()
        TutorialManager.resetSpotlight(spotlight)
        paused = true
    }

    override fun onStart() {
        super.onStart()

        // Add / Update tutorial hint
        TutorialPresenter(this.requireActivity()).updateHint(this.getString(StringIds.CTitle), this.getString(StringIds.tutorialHint))

        // The observer is registered once, with the fragment as lifecycle owner. On later starts
        // the value is reassigned to itself so the observer sees the current targets again.
        if (!targets.hasObservers()) {
            // Observe target changes
            targets.observe(this) {
                val size    = targets.getValue()!!.size
                // A fresh start needs targets, no pending change or a prior pause, and both
                // isReady and TalkBack false.
                if (size > 0 && (!tutorialPending || paused) && !TutorialManager.isReady() && !TutorialManager.isTalkBackEnabled())  {
                    // Show tutorial
                    paused      = false
                    spotlight   = TutorialManager.startTutorialWithSizes(this.requireActivity(), "mowassettingsinteractivetutorial",
                        false, targets.getValue())
                    spotlight?.start()
                }

                // Note: A target has been added, update the tutorial for the new target
                if (! TutorialManager.isTalkBackEnabled()) {
                    val size2   = targets.getValue()!!.size
                    // A pending change restarts the existing spotlight with the updated list. This
                    // runs after the check above, in the same emission.
                    if (size2 > 0 && tutorialPending ) {
                        spotlight = TutorialManager.restartWithSizes(this.requireActivity(), false, spotlight, "mowassettingsinteractivetutorial", targets.getValue())
                        spotlight?.start()
                    }
                } // end if
            }
        } else targets.value = targets.value
    }

    /**
     * Overridden to apply the current app language as default locale.
     */
    override   fun onAttach(context: Context) {
        super.onAttach(context)

        // Get the current app language
        val language = LocalisationUtil.getCurrentLanguage().getPrefixForLocale()
        // Setting both the default locale and the resource configuration makes resources loaded
        // afterwards use the app language.
        val locale   = Locale(language)
        Locale.setDefault(locale)
        val appConfig = Configuration()
        appConfig.setLocale(locale)
        context.resources.updateConfiguration(appConfig, context.resources.displayMetrics)
    }

}
