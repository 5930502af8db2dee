/*
 * Opens the detail screen for one warning named in a bundle by its "warningId" and "warningBucket"
 * keys. onCreate passes the saved state to openWarningFromBundle, which clears remembered
 * notifications and downloads that warning asynchronously from a URL built from bucket and id. On
 * success the first downloaded warning is shown as a fragment through the navigation helper. On
 * error a dialog is shown, and confirming it removes both keys from the bundle.
 */
package de.selvavel.bbk.mobile.app.warning;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;
import de.selvavel.bbk.mobile.app.base.net.SimpleCallback;
import de.selvavel.bbk.mobile.app.base.ui.BaseNavigationHelper;
import de.selvavel.bbk.mobile.app.notification.BaseNotificationController;
import de.selvavel.bbk.mobile.app.notification.NotificationControllerApi21;
import de.selvavel.bbk.mobile.app.ui.MainActivity;
import de.selvavel.bbk.mobile.app.ui.NavigationHelper;
import de.selvavel.bbk.mobile.app.ui.dashboard.CapWarningFragment;
import de.selvavel.bbk.mobile.app.util.UrlFactory;

import java.util.EnumSet;
import java.util.List;

public class WarningController {

	private static final String TAG = "WarningController";

	private final MainActivity mainActivity;

	private final NavigationHelper navHelper;

	public WarningController(NavigationHelper aNavigationHelper, MainActivity aMainActivity) {
		this.navHelper = aNavigationHelper;
		this.mainActivity = aMainActivity;
	}

	public void onCreate(Bundle aSavedInstanceState) {
		openWarningFromBundle(aSavedInstanceState);
	}

	/**
	 * A null bundle does nothing; with a non-null bundle the notification memory is cleared even
	 * when no id is present.
	 */
	public void openWarningFromBundle(final Bundle aBundle) {
		if (aBundle == null) {
			return;
		}

		NotificationControllerApi21.clearNotificationsMemory(mainActivity);

		String warningId = aBundle.getString("warningId");
		String warningBucket = aBundle.getString("warningBucket");

		// skip the placeholder id used for a broken push message
		if (warningId != null && !BaseNotificationController.ERROR_IN_PUSH.getId().equals(warningId)) {
			BbkApplication.get().getDownloadManager().downloadSingleWarningAsync(new SimpleCallback<List<CapWarning>>() {
				@Override
				public void onSuccess(List<CapWarning> aResult, int aStatusCode) {
					Log.v(TAG, "CapWarnigns: " + aResult);
					// Only the first warning of the downloaded list is displayed.
					showDetailView(aResult.get(0));
				}

				@Override
				public void onError(int aStatusCode) {
					show404Dialog(aBundle);
				}
			}, UrlFactory.getChannelJsonUrl(mainActivity.getResources(), warningBucket, warningId));
		}
	}

	private void show404Dialog(final Bundle aBundle) {
		// No dialog is built for an activity that is gone or finishing, since it needs a live
		// window.
		if ((mainActivity == null) || mainActivity.isFinishing()) {
			return;
		}
		// The download callback is not tied to the UI thread, so the dialog is created and shown
		// there.
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
				builder.setMessage(R.string.dialog404_message);
				builder.setTitle(R.string.dialog404_title);
				builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// With both keys gone, passing this same bundle to openWarningFromBundle
						// again skips the download.
						aBundle.remove("warningId");
						aBundle.remove("warningBucket");
						dialog.dismiss();
					}
				});
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			}
		});
	}

	private void showDetailView(CapWarning aWarning) {
		CapWarningFragment fragment = CapWarningFragment.newInstance(aWarning);
		this.navHelper.showFragment(fragment, EnumSet.of(BaseNavigationHelper.Flag.STATE_LOSS));
	}
}
