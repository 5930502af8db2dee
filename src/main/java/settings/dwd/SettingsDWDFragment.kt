/*
 * Hosts a Compose settings screen in a fragment and runs an interactive spotlight tutorial over
 * it. The screen reports its target's layout coordinates through onSpotlightTargetPositioned. That
 * method turns them into padded pixel and dp rectangles and collects them in spotlightList. When
 * spotlightCount rectangles are gathered, the LiveData is published, and the observer added in
 * onResume starts or restarts the tutorial unless TalkBack is on. onPause resets the spotlight and
 * marks the fragment paused, while onAttach applies the app's chosen language to the context
 * resources.
 */
package settings.dwd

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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.main.StringIds
import app.tutorial.TutorialPresenter
import app.settings.dwd.SettingsDwdScreen
import com.takusemba.spotlight.Spotlight
import app.tutorial.SpotlightInfo
import app.ui.TutorialManager
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil
import theme.dpToPx
import theme.defaultSpacing
import theme.pxToDp
import java.util.Locale

/**
 * The [Fragment] rendering DWD settings.
 */
class SettingsDWDFragment : Fragment() {

    private var spotlight: Spotlight? = null
    private var showTutorial: Boolean = false
    private var paused: Boolean = false
    private val spotlightList: MutableLiveData<MutableList<SpotlightInfo>> = MutableLiveData(mutableListOf())
    /**
     * Number of distinct rectangles that must arrive before the list is published; with 1, each
     * new distinct position replaces the previous list.
     */
    private var spotlightCount: Int = 1

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    private fun getStatusBarHeight(): Int {
        // Result is capped at 24dp in pixels, so on a 3x density screen any larger system value
        // becomes 72. If the dimen is not found, resourceId is 0 and the height stays 0.
        val maxHeight = dpToPx(24f, requireContext()).toInt()
        var result = 0
        val resourceId: Int = getResources().getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId)
        }
        return if (result <= maxHeight) {
            result
        } else {
            maxHeight
        }
    }

    private fun onSpotlightTargetPositioned(coordinates: LayoutCoordinates) {
        if (coordinates.isAttached) {
            // Each pair gives the same rectangle in px and in dp, grown by defaultSpacing: width
            // gains two spacings, while top and left move back by one. Top is also shifted down by
            // the capped status bar height.
            val spotlightHeight = coordinates.size.toSize().height
            val spotlightHeightDp = pxToDp(coordinates.size.toSize().height, requireActivity())
            val spotlightWidth = dpToPx(defaultSpacing().value, requireActivity()) * 2 + coordinates.size.toSize().width
            val spotlightWidthDp = pxToDp(coordinates.size.toSize().width, requireActivity()).dp + defaultSpacing() * 2
            val spotlightTop = coordinates.positionInRoot().y + getStatusBarHeight() - dpToPx(defaultSpacing().value, requireActivity())
            val spotlightTopDp = pxToDp(coordinates.positionInRoot().y + getStatusBarHeight(), requireActivity()).dp - defaultSpacing()
            val spotlightLeft = coordinates.positionInRoot().x - dpToPx(defaultSpacing().value, requireActivity())
            val spotlightLeftDp = pxToDp(coordinates.positionInRoot().x, requireActivity()).dp - defaultSpacing()

            val newSpotlightInfo =
                    SpotlightInfo(
                            spotlightHeight,
                            spotlightHeightDp,
                            spotlightWidth,
                            spotlightWidthDp,
                            spotlightTop,
                            spotlightTopDp,
                            spotlightLeft,
                            spotlightLeftDp
                    )

            val currentSpotlightList = spotlightList.value
            if (currentSpotlightList != null) {
                // While collecting, unseen rectangles are added and the list is published only
                // once the count is reached, so repeated identical layout passes change nothing.
                if (currentSpotlightList.size < spotlightCount) {
                    if (!currentSpotlightList.contains(newSpotlightInfo)) {
                        currentSpotlightList.add(newSpotlightInfo)
                        if (currentSpotlightList.size == spotlightCount) {
                            spotlightList.value = currentSpotlightList
                        }
                    }
                } else if (!currentSpotlightList.contains(newSpotlightInfo)) {
                    spotlightList.value = mutableListOf()
                    val newList = spotlightList.value
                    if (newList != null) {
                        showTutorial = true
                        newList.add(newSpotlightInfo)
                        if (newList.size == spotlightCount) {
                            spotlightList.value = newList
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                SettingsDwdScreen(
                        onSpotlightTargetPositioned = this@SettingsDWDFragment::onSpotlightTargetPositioned
                )
            }
        }
    }

    companion object {
        fun newInstance() = SettingsDWDFragment()
    }

    override fun onPause() {
        super.onPause()
        // Clears any visible spotlight. Setting paused lets the next emission start the tutorial
        // again even when showTutorial is already true.
        TutorialManager.resetSpotlight(spotlight)
        paused = true
    }

    override fun onResume() {
        super.onResume()
        val controller = TutorialPresenter(requireActivity())
        controller.setTitles(getString(StringIds.screenTitle), getString(StringIds.screenSubtitle))
        if (!spotlightList.hasObservers()) {
            // The observer is registered only once, with the fragment as lifecycle owner. The
            // first branch starts a fresh tutorial, and the second restarts the existing spotlight
            // with the new sizes.
            spotlightList.observe(this) { _ ->
                if (spotlightList.value?.size!! > 0 && (!showTutorial || paused) && !TutorialManager.isReady() && !TutorialManager.isTalkBackEnabled()) {
                    paused = false
                    spotlight = TutorialManager.startTutorialWithSizes(requireActivity(), "dwdsettingsinteractivetutorial", false, spotlightList.value)
                    spotlight?.start()
                }
                if (!TutorialManager.isTalkBackEnabled()) {
                    if (spotlightList.value?.size!! > 0 && showTutorial) {
                        spotlight = TutorialManager.restartWithSizes(requireActivity(), false, spotlight, "dwdsettingsinteractivetutorial", spotlightList.value)
                        spotlight?.start()
                    }
                }
            }
        } else {
            // Reassigning the current value re-notifies the existing observer, so the tutorial can
            // appear again after resuming.
            spotlightList.value = spotlightList.value
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val config = Configuration(context.resources.configuration)
        // Builds a Locale from the app's language prefix and makes it the JVM default. It is then
        // pushed into the context resources so that later getString calls use that language.
        val locale = Locale(LocalisationUtil.getCurrentLanguage().prefixForLocale)
        Locale.setDefault(locale)
        config.setLocale(locale)
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
    }
}
