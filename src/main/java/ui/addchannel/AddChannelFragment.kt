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
    private lateinit var viewModel: AddChannelViewModel

    // Status bar height, capped at 24dp
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    private fun getStatusBarInset(): Int {
        val defaultStatusBarHeightDp = dpToPx(24f, requireContext()).toInt()

        // Falls back to 0 when the platform has no status_bar_height dimension; a larger resource
        // value is replaced by 24dp converted with dpToPx.
        val statusBarHeightResId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (statusBarHeightResId > 0) {
            resources.getDimensionPixelSize(statusBarHeightResId)
        } else 0

        return if (statusBarHeight > defaultStatusBarHeightDp) {
            defaultStatusBarHeightDp
        } else statusBarHeight
    }

    /**
     * Each pixel value is paired with its dp counterpart: extents get two defaultSpacing added,
     * offsets lose one, and the status bar inset is added to the vertical offset.
     */
    private fun onSpotlightTargetPositioned(r: LayoutCoordinates) {
        if (r.isAttached) {
            val startX = r.size.toSize().height
            val endX = r.size.toSize().height
            val leftElement = SpotlightInfo(
                startX,
                pxToDp(endX, this.requireActivity()),
                r.size.toSize().width + (dpToPx(defaultSpacing, this.requireActivity()) * 2),
                (pxToDp(
                    r.size.toSize().width,
                    this.requireActivity()
                ) + (defaultSpacing * 2)).toFloat(),
                r.positionInRoot().y + getStatusBarInset() - dpToPx(defaultSpacing, this.requireActivity()),
                pxToDp(
                    r.positionInRoot().y + getStatusBarInset(),
                    this.requireActivity()
                ) - defaultSpacing,
                r.positionInRoot().x - dpToPx(defaultSpacing, this.requireActivity()),
                (pxToDp(
                    r.positionInRoot().x,
                    this.requireActivity()
                ) - defaultSpacing)
            )

            // Below channelThreshold, entries are appended and an entry equal to one already held
            // is skipped. Once the list is full, a differing entry starts a new list and sets
            // listReset.
            val ch = channels.value
            ch?.let {
                // With channelThreshold 1, the first target fills the list and every later
                // differing position replaces it.
                if (ch.size < channelThreshold) {
                    if (!ch.contains(leftElement)) {
                        ch.add(leftElement)
                        if (ch.size == channelThreshold) channels.value = ch
                    }
                } else {
                    if (!ch.contains(leftElement)) {
                        channels.value = ArrayList()
                        val chNew = channels.value
                        chNew?.let {
                            listReset = true
                            chNew.add(leftElement)
                            if (chNew.size == channelThreshold) channels.value = chNew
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
                AddChannelScreen(viewModel, ::onSpotlightTargetPositioned)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        (requireActivity() as MainActivity).updatePresenterState(true)
        (requireActivity() as AppCompatActivity).supportActionBar?.show()
        // The companion fields outlive fragment instances, so their state is cleared here.
        spotlight = null
        // Reset
        channels = MutableLiveData<MutableList<SpotlightInfo>>(ArrayList())
        listReset = false
        paused = false
    }

    override fun onPause() {
        super.onPause()
        spotlight?.let {
            TutorialManager.resetSpotlight(it)
        }
        // While paused is true, the observer may start a fresh tutorial even after listReset was
        // set.
        paused = true
    }

    override fun onResume() {
        super.onResume()
        if (channels.hasActiveObservers()) {
            channels.value = channels.value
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
        // Created here so the lateinit viewModel is set before onCreateView passes it to the
        // screen.
        viewModel = ViewModelProvider(
            this,
            AddChannelViewModelFactory(this.requireActivity())
        )[AddChannelViewModel::class.java]

        LocalisationUtil.applyLocale(context)
    }

    /**
     * These fields are shared by every instance for the life of the process.
     */
    companion object {
        private val TAG = AddChannelFragment::class.simpleName
        private var spotlight: Spotlight? = null
        private var listReset = false
        private var paused = false
        private var channelThreshold = 1
        private var channels: MutableLiveData<MutableList<SpotlightInfo>> = MutableLiveData(ArrayList())

        fun newInstance(): AddChannelFragment {
            return AddChannelFragment()
        }

        fun newInstance(region: DashboardRegion): AddChannelFragment {
            val fragment = newInstance()
            val args = Bundle()
            args.putParcelable("region", region)
            fragment.arguments = args
            return fragment
        }

        fun observeChannels(lifecycleOwner: LifecycleOwner, activity: Activity) {
            if (!channels.hasActiveObservers()) {
                channels.observe(lifecycleOwner, Observer<MutableList<SpotlightInfo>> {
                    // The `!!` throws if channels.value is null. The first branch starts a new
                    // tutorial when no reset happened or after a pause.
                    if (channels.value?.size!! == channelThreshold) {
                        if ((!listReset || paused) && !TutorialManager.isReady() && !TutorialManager.isTalkBackEnabled()
                            && !TutorialManager.isTutorialSeen("addchannelinteractivetutorial")
                        ) {
                            paused = false
                            spotlight =
                                TutorialManager.startTutorialWithSizes(activity, "addchannelinteractivetutorial", false, channels.value)
                            spotlight?.start()
                        }
                    }
                    // After a reset, the existing spotlight is restarted with the new sizes.
                    if (channels.value?.size!! == channelThreshold
                        && listReset && !TutorialManager.isTalkBackEnabled()
                        && !TutorialManager.isTutorialSeen("addchannelinteractivetutorial")
                    ) {
                        spotlight = (TutorialManager.restartWithSizes(
                            activity,
                            false,
                            spotlight,
                            "addchannelinteractivetutorial",
                            channels.value
                        ))
                        spotlight?.start()
                    }
                })
            }
        }
    }
}
