/*
 * Hosts the Compose map screen in a Fragment and drives an interactive spotlight tutorial from the
 * target geometry that the screen reports. One activity-scoped MapViewModel is kept in static
 * companion state and shared by every instance. It is created in onAttach, used by onCreateView,
 * menu actions and lifecycle callbacks, and cleared in onDestroy only when the activity finishes
 * or changes configuration. A target passed to newInstanceFor is stored statically and applied in
 * the next onViewCreated. Geometry from the screen goes into fragmentList, whose observer,
 * registered in onResume, starts or restarts the tutorial through TutorialManager.
 */
package app.map2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelLazy
import app.R
import base.R as BaseR
import com.google.android.gms.maps.model.LatLngBounds
import de.selvavel.bbk.mobile.app.BbkApplication
import de.selvavel.bbk.mobile.app.base.model.Provider
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil
import de.selvavel.bbk.mobile.app.ui.MainActivity
import de.selvavel.bbk.mobile.app.ui.NavigationDrawerFragment
import de.selvavel.bbk.mobile.app.ui.MainNavigator
import de.selvavel.bbk.mobile.app.ui.corona.map.ProviderMapInfoActivity
import ui.screens.map.MapScreen
import ui.screens.map.MapViewModel
import ui.screens.map.MapViewModelFactory
import com.takusemba.spotlight.Spotlight
import app.tutorial.SpotlightInfo
import app.ui.TutorialManager
import theme.dpToPx
import theme.pxToDp
import units.spotlightPadding

/**
 * Fragment hosting the map screen composable.
 */
class MapFragment : Fragment() {

    /**
     * Kept so that onDestroyView can dismiss the overlay and restartWithSizes can receive the
     * running instance.
     */
    private var spotlight: Spotlight? = null
    /**
     * Set in onDestroyView and cleared when a fresh tutorial starts, so the first observer block
     * may start again even though tutorialPending is true.
     */
    private var viewDestroyed = false
    /**
     * When true, the observer restarts the existing tutorial rather than only starting a new one;
     * it is set after the view is destroyed or the target's top changes.
     */
    private var tutorialPending = false
    /**
     * Set by onConfigurationChanged and cleared once the next report is accepted as new geometry.
     */
    private var configurationChanged = false
    /**
     * Holds at most one entry, because every branch that adds either finds the list empty or first
     * removes index 0; assigning value notifies the observer from observeTargets.
     */
    private val fragmentList = MutableLiveData<MutableList<SpotlightInfo>>(ArrayList())
    /**
     * Cleared in onDestroyView and set in onResume; geometry reported outside that window is
     * ignored.
     */
    private var isResumed = true

    private var topOffset: Dp = 160.dp
    private var bottomOffset: Dp = 90.dp
    private val sideOffset = 30.dp

    companion object {
        /**
         * Companion fields are static, so they outlive any single fragment and are shared by every
         * instance.
         */
        private var pendingProvider: Provider? = null
        private var pendingBounds: LatLngBounds? = null
        private var hasPendingTarget = false
        private var drawerCallbackRegistered = false
        private var mainViewModel: MapViewModel? = null

        @JvmStatic
        fun newInstance(): MapFragment = MapFragment()

        /**
         * Stores the target for whichever MapFragment next runs onViewCreated; it also
         * un-minimizes the sheet if a view model already exists, and onAttach does the same
         * otherwise.
         */
        fun newInstanceFor(provider: Provider, targetBounds: LatLngBounds): MapFragment {
            pendingProvider = provider
            pendingBounds = targetBounds
            hasPendingTarget = true
            mainViewModel?.isSheetMinimized = false
            return newInstance()
        }

        private fun registerDrawerCallback(activity: Activity) {
            // The flag is static, so the drawer listener is added once per activity, not once per
            // fragment.
            if (!drawerCallbackRegistered) {
                drawerCallbackRegistered = true
                // Requires the host to be MainActivity with a NavigationDrawerFragment under that
                // id; a null or different result throws at the cast.
                val navigationView =
                    (activity as MainActivity).supportFragmentManager
                        .findFragmentById(R.id.navigation_drawer) as NavigationDrawerFragment
                navigationView.addListener {
                    // Reads the static view model at call time, so it reaches the current instance
                    // or does nothing once onDestroy has cleared it.
                    mainViewModel?.onHideFragment()
                }
            }
        }
    }

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    private fun getStatusBarHeight(): Int {
        val context = requireContext()
        // Caps the reported height at 24 passed through dpToPx; a missing platform dimen yields 0.
        val maxStatusBarHeight = 24f.dpToPx(context).toInt()
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
        return if (height <= maxStatusBarHeight) height else maxStatusBarHeight
    }

    // Stores the geometry of the spotlight target reported by the map screen.
    private fun onSpotlightTargetPositioned(
        layoutCoordinates: LayoutCoordinates,
        layoutHeight: Dp,
        offset: Float
    ) {
        // Detached coordinates are skipped; positionInRoot needs an attached layout.
        if (layoutCoordinates.isAttached) {
            // With the defaults this is 160 - 30 = 130 passed through dpToPx; the next value keeps
            // the same 130 as a raw dp number.
            val horizontalMargin = (topOffset.value - sideOffset.value).dpToPx(requireActivity())
            val verticalMargin = topOffset.value - sideOffset.value
            // Adds twice spotlightPadding in pixels to the target width; the next value does the
            // same in dp.
            val availableWidth =
                layoutCoordinates.size.toSize().width + (spotlightPadding * 2).dpToPx(requireActivity())
            val rightMargin =
                layoutCoordinates.size.toSize().width.pxToDp(requireActivity()).dp + (spotlightPadding * 2).dp
            // Sum of the screen's offset, the status bar in pixels and bottomOffset (90) through
            // dpToPx.
            val availableHeight =
                offset + getStatusBarHeight() + bottomOffset.value.dpToPx(requireActivity())
            val topGap =
                (layoutHeight + getStatusBarHeight().toFloat().pxToDp(requireActivity()).dp).value +
                    bottomOffset.value
            // The target's root y minus the padding in pixels; bottomMargin is the same quantity
            // in dp.
            val tooltipRadius =
                layoutCoordinates.positionInRoot().y - spotlightPadding.dpToPx(requireActivity())
            val bottomMargin =
                (layoutCoordinates.positionInRoot().y.pxToDp(requireActivity()).dp.value - spotlightPadding).dp

            // The arguments are positional, so their order must match SpotlightInfo's constructor.
            val spotlightInfo = SpotlightInfo(
                horizontalMargin,
                verticalMargin,
                availableWidth,
                rightMargin,
                availableHeight,
                topGap.dp,
                tooltipRadius,
                bottomMargin
            )

            if (isResumed) {
                (fragmentList.value)?.let { spotlights ->
                    when {
                        // Mutates the list without reassigning value, so this first report does
                        // not notify the observer.
                        spotlights.size == 0 -> spotlights.add(spotlightInfo)
                        else -> {
                            val oldTop = spotlights[0].spotlightTop
                            val newTop = spotlightInfo.spotlightTop
                            when {
                                // Same top and no configuration change means the target only moved
                                // sideways or was re-reported.
                                newTop == oldTop && !configurationChanged -> {
                                    val oldPosition = spotlights[0].spotlightLeft
                                    val newPosition = spotlightInfo.spotlightLeft
                                    when {
                                        // While a restart is pending, the newest geometry replaces
                                        // the old one and is published.
                                        tutorialPending -> {
                                            spotlights.removeAt(0)
                                            spotlights.add(spotlightInfo)
                                            fragmentList.value = spotlights
                                        }

                                        else -> {
                                            // Otherwise the smaller left wins silently; an equal
                                            // left republishes the list, and a larger left is
                                            // ignored.
                                            if (newPosition < oldPosition) {
                                                spotlights.removeAt(0)
                                                spotlights.add(spotlightInfo)
                                            } else if (newPosition == oldPosition) {
                                                fragmentList.value = spotlights
                                            }
                                        }
                                    }
                                }

                                else -> {
                                    // A changed top or a configuration change replaces the entry
                                    // and marks a restart; the list is published only when the top
                                    // is unchanged, which is the configuration-change case.
                                    tutorialPending = true
                                    configurationChanged = false
                                    spotlights.removeAt(0)
                                    spotlights.add(spotlightInfo)
                                    if (newTop == oldTop) {
                                        fragmentList.value = spotlights
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun observeTargets() {
        // The first call registers an observer tied to the fragment lifecycle; later calls
        // reassign the same value to re-notify it on each resume.
        if (!fragmentList.hasObservers()) {
            fragmentList.observe(this) {
                // The two blocks run in order on each notification; after onDestroyView both flags
                // are true, so one notification can start a tutorial and then immediately restart
                // it.
                fragmentList.value?.size!!.let { size ->
                    if (size > 0) {
                        if (!tutorialPending || viewDestroyed) {
                            // A fresh start also requires TalkBack off, TutorialManager not ready
                            // and the tutorial not yet seen.
                            if (!TutorialManager.isTalkBackEnabled() &&
                                !TutorialManager.isReady() &&
                                !TutorialManager.isTutorialSeen("mapinteractivetutorial")
                            ) {
                                viewDestroyed = false
                                spotlight =
                                    TutorialManager.startTutorialWithSizes(
                                        requireActivity(),
                                        "mapinteractivetutorial",
                                        false,
                                        fragmentList.value
                                    )
                                spotlight?.start()
                            }
                        }
                    }
                }
                fragmentList.value?.size!!.let { size ->
                    if (size > 0) {
                        if (tutorialPending) {
                            // The restart check omits isReady and hands over the current
                            // spotlight.
                            if (!TutorialManager.isTalkBackEnabled() &&
                                !TutorialManager.isTutorialSeen("mapinteractivetutorial")
                            ) {
                                spotlight =
                                    TutorialManager.restartWithSizes(
                                        requireActivity(),
                                        false,
                                        spotlight,
                                        "mapinteractivetutorial",
                                        fragmentList.value
                                    )
                                spotlight?.start()
                            }
                        }
                    }
                }
            }
        } else {
            fragmentList.value = fragmentList.value
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.map_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Depends on onAttach having set the view model; the non-null assertion throws otherwise.
        return ComposeView(requireContext()).apply {
            setContent {
                MapScreen(
                    viewModel = mainViewModel!!,
                    onSpotlightTargetPositioned = this@MapFragment::onSpotlightTargetPositioned
                )
            }
        }
    }

    /**
     * Each item forwards to the view model with the activity; unknown ids fall through to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_zoom_germany -> {
            mainViewModel?.showCurrentLocation(requireActivity())
            true
        }
        R.id.action_zoom_location -> {
            mainViewModel?.centerOnLocation(requireActivity())
            true
        }
        R.id.action_info -> {
            mainViewModel?.onToolbarInfoButtonClicked(providerInfoLauncher)
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Registered as a property initializer, so it exists before the fragment is created; a true
     * result from the contract triggers a reload.
     */
    private val providerInfoLauncher = registerForActivityResult(
        ProviderMapInfoContract()
    ) { result ->
        if (result) {
            mainViewModel?.reload(requireActivity())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing and flagging here makes the next view's geometry restart the tutorial instead
        // of adding a second overlay.
        spotlight?.let { TutorialManager.dismissSpotlight(it) }
        viewDestroyed = true
        isResumed = false
        tutorialPending = true
    }

    override fun onResume() {
        super.onResume()
        isResumed = true

        val mainActivity = requireActivity() as MainActivity
        val toolBarHelper = mainActivity.getToolBarHelper()
        toolBarHelper?.setTitleRes(BaseR.string.map_title)
        mainActivity.updatePresenterState(true)
        mainActivity.binding.bottomNavigation.menu.findItem(R.id.nav_map).isChecked = true
        mainActivity.highlightMapItem()
        // Syncs the activity's title, bottom navigation and start screen to the map before
        // re-triggering the tutorial observer.
        mainActivity.setScreen(MainNavigator.StartScreen.MAP)

        observeTargets()
    }

    override fun onStart() {
        super.onStart()
        val mainActivity = requireActivity() as MainActivity
        val fragments = mainActivity.supportFragmentManager.fragments
        val lastFragment = fragments.last()
        // Compares class names with the last fragment in the manager and resets the sheet when the
        // map is not on top.
        if (lastFragment.javaClass.simpleName != MapFragment::class.simpleName) {
            mainViewModel?.resetSheet()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The target is applied only when both provider and bounds are non-null, and only then is
        // the flag cleared.
        if (hasPendingTarget) {
            pendingProvider?.let { provider ->
                pendingBounds?.let { bounds ->
                    mainViewModel?.onProviderSelected(provider, bounds, requireActivity())
                    hasPendingTarget = false
                }
            }
        }

        val bbk = requireActivity().application as BbkApplication
        // Observed with the view lifecycle owner, so each view gets its own observation that ends
        // with it.
        bbk.getErrorRelay().observe(viewLifecycleOwner) {
            mainViewModel?.prepareUiAndRefreshWarningsForProviders(requireActivity())
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Marks the next geometry report as new, so the tutorial is restarted with it.
        configurationChanged = true
        mainViewModel?.onMapReady()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = requireActivity()
        // Scoped to the activity's viewModelStore, so every MapFragment in that activity gets the
        // same instance, which is then stored statically.
        mainViewModel = ViewModelLazy(
            MapViewModel::class,
            { activity.viewModelStore },
            { MapViewModelFactory(requireActivity()) },
            { activity.defaultViewModelCreationExtras }
        ).value

        // A pending target set by newInstanceFor keeps the sheet visible
        if (hasPendingTarget) {
            mainViewModel!!.isSheetMinimized = false
        }

        LocalisationUtil.applyLocale(context)
    }

    override fun onDestroy() {
        super.onDestroy()
        val activity = requireActivity()
        // Static state is cleared only when the activity goes away, so the next activity's
        // onCreate registers the drawer listener again.
        if (activity.isFinishing || activity.isChangingConfigurations) {
            drawerCallbackRegistered = false
            mainViewModel = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Must run in onCreate, where requireActivity is available; the static flag makes repeat
        // calls do nothing.
        registerDrawerCallback(requireActivity())

        val bbk = requireActivity().application as BbkApplication
        bbk.inBackground.observe(this) {
            // Reloads whenever the application's inBackground value becomes true.
            if (it) {
                mainViewModel?.reload(requireActivity())
            }
        }
    }

    class ProviderMapInfoContract : ActivityResultContract<Provider, Boolean>() {
        override fun createIntent(context: Context, provider: Provider): Intent =
            Intent(context, ProviderMapInfoActivity::class.java).apply {
                // Sends the provider under the "provider" extra; parseResult turns only RESULT_OK
                // into true.
                putExtra("provider", provider)
            }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
            resultCode == Activity.RESULT_OK
    }
}
