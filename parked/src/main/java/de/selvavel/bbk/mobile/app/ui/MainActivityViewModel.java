/*
 * Runs the pre-dialog step and then the onboarding check as one chained reactive sequence when the
 * view model is built, and disposes that subscription when the view model is cleared. Onboarding
 * errors are logged and turned into completion, so they do not surface as failures. Activity
 * results are passed on to the same pre-dialog factory.
 */
package de.selvavel.bbk.mobile.app.ui;

import android.app.Activity;
import androidx.lifecycle.ViewModel;
import android.content.Intent;

import de.selvavel.bbk.app.news.onboarding.ui.OnboardingViewFactory;
import de.selvavel.bbk.app.news.pre_dialog.ui.PreDialogViewFactory;
import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.base.tracker.Tracker;
import de.selvavel.bbk.mobile.app.util.UrlFactory;

public class MainActivityViewModel extends ViewModel {

	private static final String TAG = MainActivityViewModel.class.getSimpleName();

	final PreDialogViewFactory factory;

	private final Runnable releaseSubscription;

	public MainActivityViewModel(Activity activity, Tracker tracker) {
		factory = new PreDialogViewFactory(PreDialogViewFactory.getSharedPreferences(activity));

		int networkTimeout = activity.getResources().getInteger(R.integer.network_timeout);

		// andThen subscribes to onboarding only after the pre-dialog step completes; only the
		// subscription's dispose method is kept, as a Runnable that onCleared calls.
		releaseSubscription = factory.showPreDialogIfNecessary(activity).andThen(OnboardingViewFactory.showOnboardingIfNecessary("2.3.2", UrlFactory.getBaseUrl(activity), networkTimeout, tracker, activity)
				.doOnError(e -> Log.w(TAG, "onboarding wird nicht angezeigt! Fehler: " + e.getMessage()))
				.onErrorComplete())
				.subscribe()::dispose;
	}

	@Override
	protected void onCleared() {
		// Disposing here ends any pending dialog or onboarding work before the view model goes
		// away.
		releaseSubscription.run();
		super.onCleared();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		factory.onActivityResult(requestCode, resultCode, data);
	}
}
