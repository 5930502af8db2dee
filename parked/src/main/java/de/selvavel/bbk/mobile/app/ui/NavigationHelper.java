/*
 * Switches the fragment in the main activity's container in response to drawer selections and back
 * presses, and sets the toolbar title before most switches. Most screens go straight through the
 * base class's showFragment. The imprint first shows a bundled page, then replaces it with
 * downloaded HTML or an error page once the download callback runs on the UI thread. A drawer
 * selection empties the back stack and resets backPressCounter, which onBackPressed uses so that,
 * from an empty stack, the user is sent to the dashboard and must press back again before the
 * activity goes back.
 */
package de.selvavel.bbk.mobile.app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.widget.Toast;

import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.exception.BbkException;
import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.net.SimpleCallback;
import de.selvavel.bbk.mobile.app.base.tracker.Tracker;
import de.selvavel.bbk.mobile.app.base.ui.BaseNavigationHelper;
import de.selvavel.bbk.mobile.app.settings.ui.SettingsFragment;
import de.selvavel.bbk.mobile.app.tracker.GoogleAnalyticsTracker;
import de.selvavel.bbk.mobile.app.ui.dashboard.DashboardFragment;
import de.selvavel.bbk.mobile.app.ui.data_protection.DataProtectionFragment;
import de.selvavel.bbk.mobile.app.ui.sydatia.SydaTiaFragment;
import de.selvavel.bbk.mobile.app.ui.feedback.FeedbackFragment;
import de.selvavel.bbk.mobile.app.ui.helpfaq.HelpFaqFragment;
import de.selvavel.bbk.mobile.app.ui.map.AlertMapFragment;

public class NavigationHelper extends BaseNavigationHelper {

	/**
	 * Passed along with the dashboard fragment to showFragment; the other screens are shown
	 * without it.
	 */
	public static final String DASHBOARD = "dashboard";
	private static final String TAG = NavigationHelper.class.getSimpleName();
	private final ToolBarHelper toolbarHelper;
	private final MainActivity mainActivity;
	/**
	 * Counts back presses since the last drawer selection or activity back; onBackPressed asks to
	 * press again only while it is 0 or 1.
	 */
	private int backPressCounter;

	public NavigationHelper(ToolBarHelper toolbarHelper, Tracker tracker, MainActivity mainActivity) {
		super(tracker, mainActivity.getSupportFragmentManager());
		this.toolbarHelper = toolbarHelper;
		this.mainActivity = mainActivity;
	}

	public void showDashboard() {
		// The constructor accepts a null toolbarHelper, so the title is set only when one exists;
		// the fragment is shown either way.
		if (toolbarHelper != null) {
			// noinspection ConstantConditions
			toolbarHelper.setTitle(R.string.nav_dashboard);
		}
		showFragment(DashboardFragment.newInstance(), DASHBOARD);
	}

	public void showMap() {
		if (toolbarHelper != null) {
			// noinspection ConstantConditions
			toolbarHelper.setTitle(R.string.nav_map);
		}
		// The map always opens for Provider.ralsavio.
		showFragment(AlertMapFragment.newInstance(Provider.ralsavio));
	}

	public void showHelpFaq() {
		if (toolbarHelper != null) {
			// noinspection ConstantConditions
			toolbarHelper.setTitle(R.string.nav_help);
		}
		showFragment(HelpFaqFragment.newInstance());
	}

	public void clearBackStack() {
		mainActivity.supportInvalidateOptionsMenu();
		// popBackStackImmediate with null and POP_BACK_STACK_INCLUSIVE pops every entry
		// synchronously, so the next showFragment starts from an empty stack.
		mainActivity.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	public void showSydaTia() {
		if (toolbarHelper != null) {
			// noinspection ConstantConditions
			toolbarHelper.setTitle(R.string.nav_emergency_tips);
		}
		showFragment(SydaTiaFragment.newInstance());
	}

	public void showSettings() {
		if (toolbarHelper != null) {
			// noinspection ConstantConditions
			toolbarHelper.setTitle(R.string.nav_settings);
		}
		showFragment(SettingsFragment.newInstance());
	}

	@Override
	public void showImprint() {
		if (toolbarHelper != null) {
			// noinspection ConstantConditions
			toolbarHelper.setTitle(R.string.nav_imprint);
		}
		// The bundled default imprint is shown at once, so the screen has content while the
		// download runs.
		showFragment(WebViewFragment.newInstance(((BbkApplication) mainActivity.getApplication()).getFileManager().getDefaultImprint()));
		((BbkApplication) mainActivity.getApplication()).getDownloadManager().downloadImprintAsync(new SimpleCallback<String>() {
			@Override
			public void onSuccess(final String html, int responseCode) {
				// Fragment transactions must run on the main thread, so the result is posted there
				// before the fragment is replaced.
				mainActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Appends fixed version and build lines, e.g. "<p>x</p>" becomes
						// "<p>x</p><div>Version: 2.3.2</div><div>Build: 1742</div>".
						StringBuilder imprintBuilder = new StringBuilder(html + "<div>Version: 2.3.2</div>" + "<div>Build: 1742</div>");
						WebViewFragment fragment = WebViewFragment.newInstance(imprintBuilder.toString());

						// Data protection links inside the imprint page open the data protection
						// screen through this helper.
						fragment.setDataProtectionCallback(new BaseWebView.OpenDataProtectionCallback() {
							@Override
							public void openDataProtection() {
								showDataProtection();
							}
						});

						// The callback can arrive after the activity saved its state, when
						// committing a fragment throws IllegalStateException; that case is logged
						// and tracked instead of crashing.
						try {
							showFragment(fragment);
						} catch (IllegalStateException e) {
							Log.i(TAG, "StateLoss on commit imprint");
							BbkApplication.get().getTrackerHelper().track(GoogleAnalyticsTracker.CATEGORY_ERROR_RESEARCH, "showImprint", e.getMessage());
						}
					}
				});
			}

			@Override
			public void onError(int responseCode) {
				mainActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Log.e(TAG, "error()");
						// On a failed download the bundled error page replaces the default
						// imprint.
						WebViewFragment fragment = WebViewFragment.newInstance(((BbkApplication) mainActivity.getApplication()).getFileManager().getErrorPage());
						try {
							showFragment(fragment);
						} catch (IllegalStateException e) {
							Log.i(TAG, "StateLoss on commit imprint");
							BbkApplication.get().getTrackerHelper().track(GoogleAnalyticsTracker.CATEGORY_ERROR_RESEARCH, "showImprint", e.getMessage());
						}
					}
				});
			}
		});
	}

	@Override
	public void showDataProtection() {
		showFragment(DataProtectionFragment.newInstance());
	}

	public void onNavigationItemClick(MainNavigationItem item) {
		// Each drawer selection starts from an empty back stack and a zero counter.
		clearBackStack();
		backPressCounter = 0;
		switch (item) {
			case dashboard:
				showDashboard();
				break;
			case map:
				showMap();
				break;
			case tips:
				showSydaTia();
				break;
			case help:
				showHelpFaq();
				break;
			case data_protection:
				showDataProtection();
				break;
			case imprint:
				showImprint();
				break;
			case settings:
				showSettings();
				break;
			case feedback:
				showFeedback();
				break;
			case crash:
				// Throws BbkException on purpose, out of the click handler.
				createCrash();
				break;
		}
	}

	private void showFeedback() {
		Log.v(TAG, "showFeedback()");
		showFragment(new FeedbackFragment(), true);
	}

	private void createCrash() {
		throw new BbkException("forced crash");
	}

	public void onBackPressed() {
		// With an empty back stack, the first presses show the dashboard and ask to press again;
		// only then the activity goes back
		Fragment fragment = mainActivity.getSupportFragmentManager().findFragmentById(R.id.container);
		// A BackStackFragment may consume the press; if it does not, the press is counted here and
		// again below, so one press can raise the counter by two.
		if (fragment instanceof BackStackFragment) {
			if (((BackStackFragment) fragment).onBackPressed()) {
				return;
			}
			backPressCounter++;
		}

		// Example with an empty stack and no BackStackFragment, starting on another screen: press
		// 1 shows the dashboard and a toast (counter 1), press 2 shows the toast again (counter
		// 2), press 3 calls back(). With entries on the stack, back() runs at once.
		if (mainActivity.getSupportFragmentManager().getBackStackEntryCount() == 0 && (backPressCounter == 0 || backPressCounter == 1)) {
			if (!(fragment instanceof DashboardFragment)) {
				// Also marks drawer entry 0 as selected so the drawer matches the dashboard.
				showDashboard();
				((NavigationDrawerFragment) mainActivity.getSupportFragmentManager().findFragmentById(R.id.drawer_fragment)).setSelected(0);
			}
			Toast.makeText(mainActivity, R.string.press_again_close, Toast.LENGTH_SHORT).show();
			backPressCounter++;
		} else {
			mainActivity.back();
			// The count restarts for whatever screen shows next.
			backPressCounter = 0;
		}
	}
}
