/*
 * Keeps screen-level state for the main UI (language, loaded flag and current start screen) and
 * drives the onboarding sequence. Being an AndroidViewModel, it outlives configuration changes of
 * its host. The constructor builds three helpers over shared preferences. startOnboarding chains
 * those helpers with Play Services, push registration, notification permission, tutorial and
 * launcher steps into one Completable. dispatchActivityResult passes the host's activity results
 * to the three helpers. clearPending releases the chain while it waits on permissionStep.
 */
package de.selvavel.bbk.mobile.app.ui;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;

import app.main.PreferenceStore;

import de.selvavel.bbk.app.news.ui.introduction.IntroductionFlow;
import de.selvavel.bbk.app.news.ui.on_boarding.OnBoardingLauncher;
import de.selvavel.bbk.mobile.app.BbkApplication;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.subjects.CompletableSubject;

import app.language.LanguageDialogHelper;

import app.util.PlayServicesChecker;

import app.registration.RegistrationFlow;

import app.statistics.StatisticsController;

import app.ui.TutorialManager;

public class AppViewModel extends AndroidViewModel
{
	/**
	 * Preference key of a one-time flag. The flag is stored once notification permission has been
	 * requested or found already granted.
	 */
	public static String permissionRequestedKey = "notificationPermissionRequested";
	/**
	 * Request code sent with the notification permission request.
	 */
	public static int notificationRequestCode = 4758;

	private final IntroductionFlow introductionFlow;
	private final LanguageDialogHelper languageDialogHelper;
	private final StatisticsController statisticsController;
	/**
	 * Created once per view model. requestNotificationPermission returns it to hold the onboarding
	 * chain while the permission dialog is open, and clearPending completes it. A completed
	 * CompletableSubject stays completed, so after clearPending any later subscriber finishes at
	 * once.
	 */
	private final CompletableSubject permissionStep;

	/**
	 * These defaults hold until the host calls the setters: "de", not loaded, and the dashboard.
	 */
	private String language = "de";
	private boolean loaded = false;
	private MainNavigator.StartScreen currentScreen = MainNavigator.StartScreen.DASHBOARD;

	public AppViewModel(Application application)
	{
		super(application);
		introductionFlow = new IntroductionFlow(IntroductionFlow.getPreDialogPreferences(
				getApplication()));
		languageDialogHelper = new LanguageDialogHelper(LanguageDialogHelper.getPreferences(getApplication()));
		statisticsController = new StatisticsController(
				PreferenceStore.getInstance(getApplication()).getPreferences());
		permissionStep = CompletableSubject.create();
	}

	MainNavigator.StartScreen getCurrentScreen()
	{
		return currentScreen;
	}

	public String getLanguage()
	{
		return language;
	}

	public boolean isLoaded()
	{
		return loaded;
	}

	/**
	 * Hands the unchanged request code, result code and data to all three helpers in turn.
	 */
	void dispatchActivityResult(int requestCode, int resultCode, Intent data)
	{
		introductionFlow.onIntroductionResult(requestCode, resultCode, data);
		languageDialogHelper.onActivityResult(requestCode, resultCode, data);
		statisticsController.handleActivityResult(requestCode, resultCode, data);
	}

	void clearPending()
	{
		permissionStep.onComplete();
	}

	/**
	 * Asks only on Android 13 (TIRAMISU) and later, and only while the stored flag is false. For
	 * example, on a first start without the permission, the request is sent, the flag is stored
	 * and the chain waits on permissionStep. If the permission was already granted, the flag is
	 * stored and the step completes at once. On every start after the flag is set, the step also
	 * completes at once.
	 */
	private CompletableSource requestNotificationPermission(AppCompatActivity activity) throws Exception
	{
		if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.TIRAMISU)
		{
			SharedPreferences preferences = PreferenceStore.getInstance(activity).getPreferences();
			boolean notificationPermissionRequested = preferences.getBoolean(
					permissionRequestedKey, false);
			if (!notificationPermissionRequested)
			{
				if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
				{
					activity.requestPermissions(
							new String[]{Manifest.permission.POST_NOTIFICATIONS},
							notificationRequestCode);

					preferences.edit().putBoolean(permissionRequestedKey, true).apply();
					// When a dialog was opened, this returns permissionStep instead of Completable.complete().
					// clearPending calls onComplete() on that same object.
					return permissionStep;
				}
				else
				{
					preferences.edit().putBoolean(permissionRequestedKey, true).apply();
				}
			}
		}
		return Completable.complete();
	}

	private static CompletableSource enableTutorial() throws Exception
	{
		TutorialManager.setEnabled(true);
		return Completable.complete();
	}

	private static CompletableSource checkDeviceSetup(AppCompatActivity activity) throws Exception
	{
		// A device that is already registered passes straight on. Otherwise the chain continues
		// only when the Completable from the registration flow completes.
		if (((BbkApplication) activity.getApplication()).getPushController().isDeviceRegistered())
		{
			return Completable.complete();
		}

		return RegistrationFlow.registerPush(((BbkApplication) activity.getApplication()).getPushController(),
				activity.getSupportFragmentManager(), activity,  ((BbkApplication) activity.getApplication()).getCache());
	}

	/**
	 * Deferred so that the permission check runs when the chain reaches this step, not while
	 * startOnboarding builds the chain. tutorialStep and setupStep defer their work the same way.
	 */
	private Completable notificationStep(AppCompatActivity activity)
	{
		return Completable.defer(() -> requestNotificationPermission(activity));
	}

	private Completable tutorialStep()
	{
		return Completable.defer(AppViewModel::enableTutorial);
	}

	private Completable setupStep(AppCompatActivity activity)
	{
		return Completable.defer(() -> checkDeviceSetup(activity));
	}

	public void setLoaded(boolean loaded)
	{
		this.loaded = loaded;
	}

	void setCurrentScreen(MainNavigator.StartScreen currentScreen)
	{
		this.currentScreen = currentScreen;
	}

	public void setLanguage(String language)
	{
		this.language = language;
	}

	/**
	 * The order sets the order of the onboarding screens: language, statistics, play services,
	 * push setup, introduction, notification permission, tutorial, then the launcher. Java
	 * evaluates every argument while the chain is built, so all of these methods are called right
	 * away.
	 */
	public void startOnboarding(AppCompatActivity activity)
	{
		// In an andThen chain, an error from any step ends the chain and skips every later step.
		// setupStep, notificationStep and tutorialStep are deferred, so their real work, such as
		// the permission check, happens only when the chain reaches them.
		this.languageDialogHelper.showLanguageIfNecessary(activity)
				.andThen(statisticsController.showStatisticsIfNeeded(activity))
				.andThen(PlayServicesChecker.checkPlayServicesAsync(activity))
				.andThen(setupStep(activity))
				.andThen(introductionFlow.loadIntroduction(activity))
				.andThen(notificationStep(activity))
				.andThen(tutorialStep())
				.andThen(OnBoardingLauncher.Companion.showIfNeeded("3.5.2", activity))
				.subscribe();
	}

	void showIntroduction(AppCompatActivity activity)
	{
		// Starts the introduction directly, outside the onboarding chain.
		introductionFlow.startPresenceActivity(activity);
	}

	/**
	 * Called once by the warning screen that a deep link opened. A launch carrying a deep link
	 * skips onboarding in MainActivity.onCreate, so onboarding starts here, after the linked
	 * warning is on screen.
	 */
	public void processDeepLink(AppCompatActivity activity)
	{
		startOnboarding(activity);
	}
}
