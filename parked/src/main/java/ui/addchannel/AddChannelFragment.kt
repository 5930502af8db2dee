package ui.addchannel

import a1.f_2
import a1.l_2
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
import androidx.lifecycle.t_2
import app.ui.addchannel.AddChannelScreen
import app.ui.addchannel.AddChannelViewModel
import app.ui.addchannel.AddChannelViewModelFactory
import de.selvavel.bbk.mobile.app.base.model.DashboardRegion.DashboardRegion
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil
import de.selvavel.bbk.mobile.app.ui.MainActivity
import o1.LayoutCoordinates
import o1.s_2
import overlay.Spotlight
import app.tutorial.SpotlightInfo
import app.ui.TutorialManager
import units.defaultSpacing
import units.dpToPx
import units.pxToDp

class AddChannelFragment : Fragment() {
    private lateinit var viewModel: AddChannelViewModel

    // Status bar height, capped at 24dp
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    private fun getStatusBarInset(): Int {
        val defaultStatusBarHeightDp = dpToPx(24f, requireContext()).toInt()

        // Falls back to 0 when the platform has no status_bar_height dimension; a larger resource
        // value is replaced by 24dp converted with dpToPx.
        val statusBarHeightResId = T().getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (statusBarHeightResId > 0) {
            T().getDimensionPixelSize(statusBarHeightResId)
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
        if (r.x()) {
            val startX = l_2.g(i2.s_2.c(r.a()))
            val endX = l_2.g(i2.s_2.c(r.a()))
            val leftElement = SpotlightInfo(
                startX,
                pxToDp(endX, this.requireActivity()),
                l_2.i(i2.s_2.c(r.a())) + (dpToPx(defaultSpacing, this.requireActivity()) * 2),
                (pxToDp(
                    l_2.i(i2.s_2.c(r.a())),
                    this.requireActivity()
                ) + (defaultSpacing * 2)).toFloat(),
                f_2.p(s_2.f(r)) + getStatusBarInset() - dpToPx(defaultSpacing, this.requireActivity()),
                pxToDp(
                    f_2.p(s_2.f(r)) + getStatusBarInset(),
                    this.requireActivity()
                ) - defaultSpacing,
                f_2.o(s_2.f(r)) - dpToPx(defaultSpacing, this.requireActivity()),
                (pxToDp(
                    f_2.o(s_2.f(r)),
                    this.requireActivity()
                ) - defaultSpacing)
            )

            // Below channelThreshold, entries are appended and an entry equal to one already held
            // is skipped. Once the list is full, a differing entry starts a new list and sets
            // listReset.
            val ch = channels.e()
            ch?.let {
                // With channelThreshold 1, the first target fills the list and every later
                // differing position replaces it.
                if (ch.size < channelThreshold) {
                    if (!ch.contains(leftElement)) {
                        ch.add(leftElement)
                        if (ch.size == channelThreshold) channels.m(ch)
                    }
                } else {
                    if (!ch.contains(leftElement)) {
                        channels.m(ArrayList())
                        val chNew = channels.e()
                        chNew?.let {
                            listReset = true
                            chNew.add(leftElement)
                            if (chNew.size == channelThreshold) channels.m(chNew)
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

    override fun D0() {
        super.D0()
        (requireActivity() as MainActivity).updatePresenterState(true)
        (requireActivity() as AppCompatActivity).P()?.v()
        // The companion fields outlive fragment instances, so their state is cleared here.
        spotlight = null
        // Reset
        channels = t_2<MutableList<SpotlightInfo>>(ArrayList())
        listReset = false
        paused = false
    }

    override fun O0() {
        super.O0()
        spotlight?.let {
            TutorialManager.resetSpotlight(it)
        }
        // While paused is true, the observer may start a fresh tutorial even after listReset was
        // set.
        paused = true
    }

    override fun T0() {
        super.T0()
        if (channels.f()) {
            channels.m(channels.e())
        }
    }

    override fun V0() {
        super.V0()
        (requireActivity() as MainActivity).updatePresenterState(false)
        (requireActivity() as AppCompatActivity).P()?.l()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        x()?.let { b ->
            val edited = b.getSerializable("region")
            // Only a DashboardRegion under the "region" key written by newInstanceWithRegion is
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
        private var channels: t_2<MutableList<SpotlightInfo>> = t_2(ArrayList())

        fun newInstance(): AddChannelFragment {
            return AddChannelFragment()
        }

        fun newInstanceWithRegion(region: DashboardRegion): AddChannelFragment {
            val fragment = newInstance()
            val args = Bundle()
            args.putSerializable("region", region)
            fragment.K1(args)
            return fragment
        }

        fun observeChannels(lifecycleOwner: LifecycleOwner, activity: Activity) {
            if (!channels.f()) {
                channels.g(lifecycleOwner, Observer<MutableList<SpotlightInfo>> {
                    // The `!!` throws if channels.e() is null. The first branch starts a new
                    // tutorial when no reset happened or after a pause.
                    if (channels.e()?.size!! == channelThreshold) {
                        if ((!listReset || paused) && !TutorialManager.isReady() && !TutorialManager.isTalkBackEnabled()
                            && !TutorialManager.isTutorialSeen("addchannelinteractivetutorial")
                        ) {
                            paused = false
                            spotlight =
                                TutorialManager.startTutorialWithSizes(activity, "addchannelinteractivetutorial", false, channels.e())
                            spotlight?.start()
                        }
                    }
                    // After a reset, the existing spotlight is restarted with the new sizes.
                    if (channels.e()?.size!! == channelThreshold
                        && listReset && !TutorialManager.isTalkBackEnabled()
                        && !TutorialManager.isTutorialSeen("addchannelinteractivetutorial")
                    ) {
                        spotlight = (TutorialManager.restartWithSizes(
                            activity,
                            false,
                            spotlight,
                            "addchannelinteractivetutorial",
                            channels.e()
                        ))
                        spotlight?.start()
                    }
                })
            }
        }
    }
}
