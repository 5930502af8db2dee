/*
 * Hosts the add-channel Compose screen and drives its interactive spotlight tutorial. The screen
 * reports its target node's layout coordinates through onSpotlightTargetPositioned, which turns
 * them into a padded SpotlightInfo and feeds it into the shared spotlightTargets LiveData.
 * observeSpotlightTargets, given a lifecycle owner and an activity, watches that list and starts
 * or restarts the tutorial through TutorialManager once it holds minTargetCount entries. The
 * tutorial state lives in the companion object, so it outlives any one fragment instance; onPause,
 * onResume and onDestroy mark, replay and clear it. The view model is built in onAttach, before
 * the view that reads it exists.
 */
package ui.addchannel

import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.toSize
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData
import app.ui.addchannel.AddChannelScreen
import app.ui.addchannel.AddChannelViewModel
import app.ui.addchannel.AddChannelViewModelFactory
import de.selvavel.bbk.mobile.app.base.model.dashboard_region.DashboardRegion
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil
import de.selvavel.bbk.mobile.app.ui.MainActivity
import androidx.compose.ui.layout.LayoutCoordinates
import com.takusemba.spotlight.Spotlight
import app.tutorial.SpotlightInfo
import app.ui.TutorialManager
import units.defaultSpacing
import theme.dpToPx
import theme.pxToDp

class AddChannelFragment : Fragment() {
    /**
     * Set in onAttach; onCreateView and onViewCreated read it, so moving that setup later would
     * throw an uninitialized property access.
     */
    private lateinit var viewModel: AddChannelViewModel

    // Status bar height, capped at 24dp
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    private fun getStatusBarInset(): Int {
        // The cap in pixels for the current density, e.g. 72 px at density 3.0.
        val defaultStatusBarHeightDp = dpToPx(24f, requireContext()).toInt()

        // Looks up the platform's internal status_bar_height dimension by name; an id of 0 means
        // it was not found, and the inset then becomes 0.
        val statusBarHeightResId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (statusBarHeightResId > 0) {
            resources.getDimensionPixelSize(statusBarHeightResId)
        } else 0

        // A 96 px bar at density 3.0 exceeds the 72 px cap and yields 72; a 63 px bar is returned
        // unchanged.
        return if (statusBarHeight > defaultStatusBarHeightDp) {
            defaultStatusBarHeightDp
        } else statusBarHeight
    }

    /**
     * Converts the target node's size and root position into both pixel and dp values, widening it
     * by defaultSpacing on the left and right and shifting it up by defaultSpacing, then records
     * it as the tutorial target; detached coordinates are ignored.
     */
    private fun onSpotlightTargetPositioned(coordinates: LayoutCoordinates) {
        if (coordinates.isAttached) {
            val heightPx = coordinates.size.toSize().height
            // Arguments run height, width, top and left, each in pixels then dp. The top adds the
            // status bar inset to the root-relative y and subtracts defaultSpacing. For a 100 px
            // wide node at density 2 with spacing S dp, the width becomes 100 + 4S px and 50 + 2S
            // dp.
            val newTarget = SpotlightInfo(
                heightPx,
                pxToDp(heightPx, this.requireActivity()),
                coordinates.size.toSize().width + (dpToPx(defaultSpacing, this.requireActivity()) * 2),
                (pxToDp(
                    coordinates.size.toSize().width,
                    this.requireActivity()
                ) + (defaultSpacing * 2)).toFloat(),
                coordinates.positionInRoot().y + getStatusBarInset() - dpToPx(defaultSpacing, this.requireActivity()),
                pxToDp(
                    coordinates.positionInRoot().y + getStatusBarInset(),
                    this.requireActivity()
                ) - defaultSpacing,
                coordinates.positionInRoot().x - dpToPx(defaultSpacing, this.requireActivity()),
                (pxToDp(
                    coordinates.positionInRoot().x,
                    this.requireActivity()
                ) - defaultSpacing)
            )

            // Below minTargetCount, entries are appended and an entry equal to one already held
            // is skipped. Once the list is full, a differing entry starts a new list and sets
            // listReset.
            val targets = spotlightTargets.value
            // A null list skips recording entirely.
            targets?.let {
                // With minTargetCount 1, the first target fills the list and every later
                // differing position replaces it.
                if (targets.size < minTargetCount) {
                    if (!targets.contains(newTarget)) {
                        targets.add(newTarget)
                        // Reassigning the same list object is what notifies observers; the
                        // in-place add alone does not.
                        if (targets.size == minTargetCount) spotlightTargets.value = targets
                    }
                } else {
                    if (!targets.contains(newTarget)) {
                        // The empty list is assigned and read back first, so observers get one
                        // dispatch with size 0, which matches neither observer branch, before the
                        // filled list is assigned.
                        spotlightTargets.value = ArrayList()
                        val newTargets = spotlightTargets.value
                        newTargets?.let {
                            // Tells the observer to restart the running tutorial rather than start
                            // a new one.
                            listReset = true
                            newTargets.add(newTarget)
                            if (newTargets.size == minTargetCount) spotlightTargets.value = newTargets
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // The method reference lets the screen hand its target's layout coordinates back
                // to this fragment.
                AddChannelScreen(viewModel, ::onSpotlightTargetPositioned)
            }
        }
    }

    /**
     * Undoes what onStart changed and resets the companion state; spotlightTargets becomes a new
     * LiveData, so observers on the old one receive nothing further and observeSpotlightTargets
     * must be called again.
     */
    override fun onDestroy() {
        super.onDestroy()
        (requireActivity() as MainActivity).updatePresenterState(true)
        (requireActivity() as AppCompatActivity).supportActionBar?.show()
        spotlight = null
        // Reset
        spotlightTargets = MutableLiveData<MutableList<SpotlightInfo>>(ArrayList())
        listReset = false
        paused = false
    }

    override fun onPause() {
        super.onPause()
        // Clears any running spotlight, and paused lets the observer's start branch run again even
        // after a reset.
        spotlight?.let {
            TutorialManager.resetSpotlight(it)
        }
        paused = true
    }

    override fun onResume() {
        super.onResume()
        // Assigning the value to itself re-dispatches the current list to active observers, so the
        // tutorial conditions are checked again after a pause.
        if (spotlightTargets.hasActiveObservers()) {
            spotlightTargets.value = spotlightTargets.value
        }
    }

    override fun onStart() {
        super.onStart()
        (requireActivity() as MainActivity).updatePresenterState(false)
        (requireActivity() as AppCompatActivity).supportActionBar?.hide()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { b ->
            val edited = b.getParcelable<DashboardRegion>("region")
            // Only a DashboardRegion under the "region" key written by newInstance(region) is
            // forwarded.
            if (edited != null && edited is DashboardRegion) {
                viewModel.onRegionEdited(edited)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keyed to this fragment as owner, with the factory given the host activity.
        viewModel = ViewModelProvider(
            this,
            AddChannelViewModelFactory(this.requireActivity())
        )[AddChannelViewModel::class.java]

        // Applied to the attach context before the screen is composed.
        LocalisationUtil.applyLocale(context)
    }

    companion object {
        private val TAG = AddChannelFragment::class.simpleName
        private var spotlight: Spotlight? = null
        private var listReset = false
        private var paused = false
        /**
         * The recording logic and both observer branches compare the list size against this count.
         */
        private var minTargetCount = 1
        private var spotlightTargets: MutableLiveData<MutableList<SpotlightInfo>> = MutableLiveData(ArrayList())

        fun newInstance(): AddChannelFragment {
            return AddChannelFragment()
        }

        fun newInstance(region: DashboardRegion): AddChannelFragment {
            val fragment = newInstance()
            val args = Bundle()
            // onViewCreated reads this key and forwards the region to the view model.
            args.putParcelable("region", region)
            fragment.arguments = args
            return fragment
        }

        fun observeSpotlightTargets(lifecycleOwner: LifecycleOwner, activity: Activity) {
            // While an observer is active, a further call does nothing, so only one observer is
            // added at a time.
            if (!spotlightTargets.hasActiveObservers()) {
                spotlightTargets.observe(lifecycleOwner, Observer<MutableList<SpotlightInfo>> {
                    // The `!!` throws if spotlightTargets.value is null. The first branch starts a new
                    // tutorial when no reset happened or after a pause.
                    if (spotlightTargets.value?.size!! == minTargetCount) {
                        if ((!listReset || paused) && !TutorialManager.isReady() && !TutorialManager.isTalkBackEnabled()
                            && !TutorialManager.isTutorialSeen("addchannelinteractivetutorial")
                        ) {
                            // Clearing paused means a later full list after a reset goes only to
                            // the restart branch.
                            paused = false
                            spotlight =
                                TutorialManager.startTutorialWithSizes(activity, "addchannelinteractivetutorial", false, spotlightTargets.value)
                            spotlight?.start()
                        }
                    }
                    if (spotlightTargets.value?.size!! == minTargetCount
                        && listReset && !TutorialManager.isTalkBackEnabled()
                        && !TutorialManager.isTutorialSeen("addchannelinteractivetutorial")
                    ) {
                        // Passes the current spotlight and the new targets, and the result
                        // replaces spotlight; unlike the start branch, this one does not check
                        // TutorialManager.isReady().
                        spotlight = (TutorialManager.restartWithSizes(
                            activity,
                            false,
                            spotlight,
                            "addchannelinteractivetutorial",
                            spotlightTargets.value
                        ))
                        spotlight?.start()
                    }
                })
            }
        }
    }
}
