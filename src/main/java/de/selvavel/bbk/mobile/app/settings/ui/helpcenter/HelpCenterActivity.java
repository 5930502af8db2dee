/*
 * Runs a help-center screen that checks the device for problems and lists the proposed solutions
 * in a RecyclerView. onCreate applies the stored night mode and binds the list to an ItemAdapter.
 * It also builds a network step and a location step, and both write into that adapter. Each
 * onResume clears the list and runs the two steps one after another through an Rx chain. The chain
 * is held in a CompositeDisposable, which onPause clears. Tapping a listed solution runs it
 * against this activity, and permission results go to the same handler the location step uses.
 */
package de.selvavel.bbk.mobile.app.settings.ui.helpcenter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.main.PreferenceStore;

import binding.ContentBindingBase;

import app.dashboard.CoronaActions;

import de.selvavel.bbk.mobile.app.base.util.SnackbarUtil;
import de.selvavel.bbk.mobile.app.registration.controller.PushController;
import de.selvavel.bbk.mobile.app.settings.model.helpcenter.AnalyzeStep;
import de.selvavel.bbk.mobile.app.settings.model.helpcenter.NetworkAnalyzeStep;
import de.selvavel.bbk.mobile.app.settings.model.helpcenter.location.LocationEnabledAnalyzeStep;

import settings.SettingsComponent;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import app.location2.FusedLocationSource;

import app.logging.Logger;

import app.recycler.BaseItemAdapter;
import app.recycler.ItemAdapter;

import app.registration.PushControllerProvider;

import settingsres.LayoutIds;
import app.resource.ids.TextIds;
import settingsres.ViewIds;

import solution.Solution;

import tracking.Tracker;
import app.tracker.TrackerComponent;

public class HelpCenterActivity extends AppCompatActivity implements BaseItemAdapter.ItemClickListener
{
	private static final String TAG = "HelpCenterActivity";

	/**
	 * Holds only the current analysis run. onResume and onPause both clear it, which disposes that
	 * run.
	 */
	private final CompositeDisposable disposables = new CompositeDisposable();

	/**
	 * Shared output of the analysis: startAnalysis empties it, and each step adds its findings to
	 * it.
	 */
	private BaseItemAdapter<?> problemAdapter;
	private AnalyzeStep networkStep;
	private LocationEnabledAnalyzeStep locationStep;
	/**
	 * Taken from the application's settings component in onCreate. It is shared with the location
	 * source, the location step and onRequestPermissionsResult.
	 */
	private CoronaActions permissionHandler;

	/**
	 * Builds one analysis pass without running it. Completable.defer makes each step build its
	 * work only when the previous one completes. So the list is cleared before any step writes to
	 * it, and the location step starts only after the network step ends. subscribeOn(mainThread)
	 * starts the chain on the main thread, where clearItems touches the adapter.
	 */
	private Completable createAnalysisTask()
	{
		return Completable.defer(this::startAnalysis)
				.subscribeOn(AndroidSchedulers.mainThread())

				.andThen(Completable.defer(this::runNetworkAnalysis))
				.andThen(Completable.defer(this::runLocationAnalysis))

				.doOnComplete(HelpCenterActivity::onAnalysisFinished)
				.doOnError((e) -> onAnalysisError(e));
	}

	/**
	 * Empties the list so that a new pass on each resume doesn't repeat the findings of the last
	 * one.
	 */
	private CompletableSource startAnalysis() throws Exception
	{
		Logger.debug(TAG, "analyze problems");
		problemAdapter.clearItems();
		return Completable.complete();
	}

	private CompletableSource runNetworkAnalysis() throws Exception
	{
		// onErrorComplete turns an error from the network check into completion, so the location
		// step still runs.
		return networkStep.analyze(problemAdapter, getApplicationContext())
				.onErrorComplete();
	}

	private CompletableSource runLocationAnalysis() throws Exception
	{
		// The same error rule applies here, so a failed location check still ends the pass through
		// onAnalysisFinished.
		return locationStep.analyze(problemAdapter, getApplicationContext())
				.onErrorComplete();
	}

	private static void onAnalysisFinished() throws Exception
	{
		Logger.debug(TAG, "analyzeProblems finished");
	}

	private static void onAnalysisError(Throwable e) throws Exception
	{
		Logger.errorWithCause(TAG, "analyzeProblems finished", e);
	}

	@Override
	public void onItemClick(Solution item)
	{
		// On failure, doOnError logs it and shows it first, then onErrorComplete swallows it, so
		// the bare subscribe() never receives an error. This subscription isn't added to
		// disposables, so onPause doesn't cancel a solution that is still running.
		item.execute(this)
				.doOnComplete(HelpCenterActivity::onExecutionFinished)
				.doOnError((e) -> onExecutionFailed(e))
				.onErrorComplete()
				.subscribe();
	}

	private static void onExecutionFinished() throws Exception
	{
		Logger.verbose(TAG, "execution finished");
	}

	private void onExecutionFailed(Throwable throwable) throws Exception
	{
		// The snackbar needs a view with the snackbar_container id in this activity's layout.
		SnackbarUtil.showFormattedSnackbar(HelpCenterActivity.this, ViewIds.snackbar_container,
				TextIds.execution_failed);
		Logger.warnWithCause(TAG, "execution failed", throwable);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Initializes the activity.<br> Sets up the toolbar and all UI elements
	 *
	 * @param savedInstanceState a object containing saved data from a activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Tracker tracker = ((TrackerComponent) getApplication()).getCache();
		tracker.trackActivityScreen(this);

		SettingsComponent component = (SettingsComponent) getApplication();

		SharedPreferences preferences =
				PreferenceStore.getInstance(this).getPreferences();

		// Stored values are 0 to follow the system, 1 to force light and 2 to force dark. With no
		// stored value, Android 10 (Q) and later default to 0 and older versions default to 1. Any
		// other value leaves the default night mode as it was.
		int prefDarkMode = 0;
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			prefDarkMode = preferences.getInt("darkmode", 0);
		} else {
			prefDarkMode = preferences.getInt("darkmode", 1);
		}
		Logger.error(TAG,"nightmode: "+prefDarkMode);

		switch (prefDarkMode) {
			case 0:
				AppCompatDelegate.setDefaultNightMode(
						AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
				break;
			case 1:
				AppCompatDelegate.setDefaultNightMode(
						AppCompatDelegate.MODE_NIGHT_NO);
				break;
			case 2:
				AppCompatDelegate.setDefaultNightMode(
						AppCompatDelegate.MODE_NIGHT_YES);
				break;
		}

		// Must be set before the location source and step are built below, and before any
		// permission result arrives.
		permissionHandler = component.getRepository();

		ContentBindingBase binding = DataBindingUtil.setContentView(this, LayoutIds.activity_help_center);
		TextView titleView = findViewById(ViewIds.toolbar_title);

		// The title is set only when the layout contains a toolbar_title view.
		if (titleView != null)
		{
			titleView.setText(TextIds.help_center_title);
		}

		problemAdapter = new ItemAdapter(this, this);

		binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
		binding.recyclerView.setAdapter(problemAdapter);
		binding.recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

		PushController pushController = ((PushControllerProvider) getApplication()).getPushController();
		// Both steps get the tracker that was fetched at the top of onCreate.
		networkStep = new NetworkAnalyzeStep(pushController, tracker, this);

		FusedLocationSource locationSource = new FusedLocationSource(permissionHandler, this);
		locationStep = new LocationEnabledAnalyzeStep(this, permissionHandler, locationSource,
				tracker);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// After the default handling, the result is passed to the same handler the location source
		// and step were built with.
		permissionHandler.onPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Resumes the activity.<br/> Clears the subscriptions,<br/> sets the on click callback for the
	 * back button and starts the problem analysis
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		findViewById(ViewIds.back_button).setOnClickListener(
				this::onCloseClicked);

		// Clearing first disposes any pass that is still running, so only one analysis runs at a
		// time and each resume starts a fresh one.
		disposables.clear();
		disposables.add(createAnalysisTask().subscribe());
	}

	@Override
	protected void onPause()
	{
		// Stops a running pass while the activity is paused. onResume starts a new one.
		disposables.clear();
		super.onPause();
	}

	private void onCloseClicked(View view)
	{
		finish();
	}
}
