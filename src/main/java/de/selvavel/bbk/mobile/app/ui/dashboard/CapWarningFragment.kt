/*
 * Shows one CAP warning in a Compose screen, choosing how the view model is built from whichever
 * argument keys the factory methods stored. The view model must exist before anything else uses
 * it: onAttach creates it, then onCreate collects its provider name into the toolbar title and
 * onCreateView passes it to CapWarningScreen. On each resume, matching entries in NotificationIds
 * are cancelled and removed, and the view model is told the screen is shown on every resume after
 * the first. When the deep-link flag is set, onStart adds a one-shot observer to the activity
 * lifecycle.
 */
package de.selvavel.bbk.mobile.app.ui.dashboard

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import ui.capwarning.CapWarningScreen
import ui.capwarning.CapWarningViewModel
import ui.capwarning.CapWarningViewModelFactory
import de.selvavel.bbk.mobile.app.R
import de.selvavel.bbk.mobile.app.base.model.DashboardData
import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil
import de.selvavel.bbk.mobile.app.ui.MainActivity
import kotlinx.coroutines.launch
import notification.NotificationIds

class CapWarningFragment : Fragment() {

    /**
     * Stays false until the first onResume completes, so onScreenShown is skipped on that first
     * resume and only runs when the user returns to the screen.
     */
    private var hasResumed: Boolean = false

    private lateinit var viewModel: CapWarningViewModel

    companion object {
        private val TAG = CapWarningFragment::class.simpleName

        /**
         * Both keys must be stored, because initViewModel only takes the dashboard branch when
         * "argWarning" and "channelName" are both present.
         */
        fun newInstance(warning: DashboardData, channelName: String) =
            CapWarningFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("argWarning", warning)
                    putString("channelName", channelName)
                }
            }

        fun newInstanceFromCapWarning(capWarning: CapWarning) =
            CapWarningFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("argCapWarning", capWarning)
                }
            }

        fun newInstanceFromWarningId(warningId: String?) =
            CapWarningFragment().apply {
                arguments = Bundle().apply {
                    // The key is written even when warningId is null, so initViewModel still takes
                    // the warning-id branch and passes a null id to the factory.
                    putSerializable("argWarningId", warningId)
                }
            }

        fun newDeepLinkInstance(warningId: String?, processDeepLink: Boolean) =
            CapWarningFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("argWarningId", warningId)
                    // Stored as a serializable Boolean; registerDeepLinkObserver reads it with
                    // getBoolean, which yields false when the key is absent.
                    putSerializable("processDeepLink", processDeepLink)
                }
            }
    }

    /**
     * Branches are tested in order, so a bundle holding both "argWarning" and "argCapWarning" is
     * built from the dashboard data. The bundle must contain one of the key sets written by the
     * factory methods, because every later use of viewModel expects it to be set.
     */
    private fun initViewModel() {
        val args = arguments ?: return

        when {
            args.containsKey("argWarning") && args.containsKey("channelName") -> {
                val dashboardData = args.getSerializable("argWarning") as DashboardData
                val channelName = args.getString("channelName")
                viewModel = ViewModelProvider(
                    this, CapWarningViewModelFactory(
                        requireActivity(), cityName = channelName, dashboardData = dashboardData
                    )
                )[CapWarningViewModel::class.java]
            }

            args.containsKey("argCapWarning") -> {
                val capWarning = args.getSerializable("argCapWarning") as CapWarning
                viewModel = ViewModelProvider(
                    this, CapWarningViewModelFactory(
                        requireActivity(), capWarning = capWarning
                    )
                )[CapWarningViewModel::class.java]
            }

            args.containsKey("argWarningId") -> {
                val warningId = args.getString("argWarningId")
                viewModel = ViewModelProvider(
                    this, CapWarningViewModelFactory(
                        activity = requireActivity(), warningId = warningId
                    )
                )[CapWarningViewModel::class.java]
            }
        }
    }

    /**
     * Matches by substring: an entry is handled when dashboardData.toString() contains its
     * notificationId. If no notifications are active, the method returns early and the stored list
     * is left unchanged.
     */
    private fun cancelNotifications(dashboardData: DashboardData) {
        val appContext = requireActivity().applicationContext
        val notificationManager =
            appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val activeNotifications = notificationManager.activeNotifications
        if (activeNotifications.isEmpty()) return

        val identifierToSearchFor = dashboardData.toString()
        val notifications = NotificationIds.notifications
        if (notifications.size > 0) {
            val iterator = notifications.iterator()
            while (iterator.hasNext()) {
                val notificationIds = iterator.next()
                val notificationId = notificationIds.notificationId
                if (identifierToSearchFor.contains(notificationId)) {
                    // When exactly two notifications are active, the fixed id 2707 is cancelled
                    // instead of the entry's cancelId; the entry is removed either way.
                    if (activeNotifications.size == 2) {
                        notificationManager.cancel(2707)
                    } else {
                        notificationManager.cancel(notificationIds.cancelId)
                    }
                    // Removing through the iterator lets entries be dropped during the loop
                    // without a ConcurrentModificationException.
                    iterator.remove()
                }
            }
        }
    }

    /**
     * this is ONLY for deeplink purposes
     */
    private class CapWarningMainActivityObserver : DefaultLifecycleObserver {

        companion object {
            /**
             * Shared by every observer in the process and increased once per construction, so it
             * counts all observers ever created, not the ones still registered.
             */
            private var instanceCount: Int

            init {
                instanceCount = 0
            }
        }

        init {
            instanceCount++
        }

        /**
         * Adding an observer to an activity already past CREATED makes the lifecycle replay
         * onCreate at once. Only the first observer ever built triggers processDeepLink, and each
         * observer removes itself, so it runs at most once.
         */
        override fun onCreate(owner: LifecycleOwner) {
            // only do this once
            if (instanceCount == 1) {
                MainActivity.getViewModel().processDeepLink(owner as AppCompatActivity)
            }
            owner.lifecycle.removeObserver(this)
        }
    }

    /***
     *        _ _  _
     *     __(.)< (.)__   <-- this is a duck
     *     \___)=(___/
     *
     * CycleMethods
     */

    // options menu for sharing warnings
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.share_menu, menu)
    }

    // should be only composable views
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Uses the viewModel assigned in onAttach, so initViewModel must have set it by this
        // point.
        return ComposeView(requireContext()).apply {
            setContent {
                CapWarningScreen(viewModel)
            }
        }
    }

    // handling of share button
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.share_detail) {
            val shareText = viewModel.buildShareText(requireActivity())
            // When no share text is available, no intent is started, but the item still counts as
            // handled.
            if (shareText != null) {
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText)
                shareIntent.type = "text/plain"
                startActivity(shareIntent)
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        val args = arguments
        // Runs on every resume, but only for fragments built with dashboard data.
        if (args != null && args.containsKey("argWarning")) {
            cancelNotifications(args.getSerializable("argWarning") as DashboardData)
        }
        if (hasResumed) viewModel.onScreenShown(requireActivity())
        hasResumed = true
    }

    /**
     * Requires the host to be MainActivity, whose presenter state is set to false on each pause.
     */
    override fun onPause() {
        super.onPause()
        (requireActivity() as MainActivity).updatePresenterState(false)
    }

    override fun onStart() {
        super.onStart()
        registerDeepLinkObserver()
    }

    private fun registerDeepLinkObserver() {
        // Checking arguments first avoids requireArguments throwing when no bundle was set.
        if (arguments != null && requireArguments().getBoolean("processDeepLink")) {
            requireActivity().lifecycle.addObserver(CapWarningMainActivityObserver())
        }
    }

    /***
     *   !!!!
     *   !!!!   LIFECYCLE METHODS
     *   !!!!
     */

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Runs before onCreate and onCreateView, which both read viewModel.
        initViewModel()

        LocalisationUtil.applyLocale(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        val activity = requireActivity() as MainActivity
        activity.increaseRatingCounter(false)

        // The collection lives until the fragment is destroyed; null names are skipped, so the
        // toolbar keeps its previous title.
        lifecycleScope.launch {
            viewModel.providerNameFlow.collect { providerName ->
                if (providerName != null) {
                    activity.toolBarHelper?.setTitle(providerName)
                }
            }
        }
    }

}
