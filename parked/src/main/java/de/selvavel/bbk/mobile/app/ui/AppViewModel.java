package de.selvavel.bbk.mobile.app.ui;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.AndroidViewModel;

import app.main.PreferenceStore;

import de.selvavel.bbk.app.news.ui.introduction.IntroductionFlow;
import de.selvavel.bbk.app.news.ui.on_boarding.OnBoardingLauncher;
import de.selvavel.bbk.mobile.app.BbkApplication;

import gh.b_2;
import gh.f_2;

import app.language.LanguageDialogHelper;

import app.util.PlayServicesChecker;

import app.registration.RegistrationFlow;

import app.statistics.StatisticsController;

import app.ui.TutorialManager;

public class AppViewModel extends AndroidViewModel
{
	public static String permissionRequestedKey = "notificationPermissionRequested";
	/**
	 * Request code sent with the POST_NOTIFICATIONS request. The result has to be matched against
	 * it.
	 */
	public static int notificationRequestCode = 4758;

	private final IntroductionFlow introductionController;
	private final LanguageDialogHelper onBoardingController;
	private final StatisticsController settingsController;
	private final gi.a_2 permissionStep;

	private String language = "de";
	private boolean loaded = false;
	private MainNavigator.StartScreen currentScreen = MainNavigator.StartScreen.DASHBOARD;

	public AppViewModel(Application application)
	{
		super(application);
		introductionController = new IntroductionFlow(IntroductionFlow.getPreDialogPreferences(
				getApplication()));
		onBoardingController = new LanguageDialogHelper(LanguageDialogHelper.getPreferences(getApplication()));
		settingsController = new StatisticsController(
				PreferenceStore.getInstance(getApplication()).getPreferences());
		permissionStep = gi.a_2.G();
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

	void dispatchActivityResult(int requestCode, int resultCode, Intent data)
	{
		introductionController.onIntroductionResult(requestCode, resultCode, data);
		onBoardingController.onActivityResult(requestCode, resultCode, data);
		settingsController.handleActivityResult(requestCode, resultCode, data);
	}

	void clearPending()
	{
		permissionStep.b();
	}

	/**
	 * Only runs on TIRAMISU and newer. It asks at most once per install: the flag is set whether
	 * the dialog opened or the permission was already granted.
	 */
	private f_2 requestNotificationPermission(AppCompatActivity activity) throws Exception
	{
		if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.TIRAMISU)
		{
			SharedPreferences preferences = PreferenceStore.getInstance(activity).getPreferences();
			boolean notificationPermissionRequested = preferences.getBoolean(
					permissionRequestedKey, false);
			if (!notificationPermissionRequested)
			{
				if (androidx.core.content.a_2.a(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
				{
					activity.requestPermissions(
							new String[]{Manifest.permission.POST_NOTIFICATIONS},
							notificationRequestCode);

					// The flag is written as soon as the dialog is requested, before the user
					// answers. A declined or dismissed dialog is never shown again from here.
					preferences.edit().putBoolean(permissionRequestedKey, true).apply();
					// When a dialog was opened, this returns permissionStep instead of b_2.i().
					// clearPending calls b() on that same object.
					return permissionStep;
				}
				else
				{
					preferences.edit().putBoolean(permissionRequestedKey, true).apply();
				}
			}
		}
		return b_2.i();
	}

	private static f_2 enableTracking() throws Exception
	{
		TutorialManager.setEnabled(true);
		return b_2.i();
	}

	private static f_2 checkDeviceSetup(AppCompatActivity activity) throws Exception
	{
		// Registration is skipped when the push controller is already registered.
		if (((BbkApplication) activity.getApplication()).getPushController().isRegistered())
		{
			return b_2.i();
		}

		return RegistrationFlow.registerPush(((BbkApplication) activity.getApplication()).getPushController(),
				activity.G(), activity,  ((BbkApplication) activity.getApplication()).getCache());
	}

	private b_2 notificationStep(AppCompatActivity activity)
	{
		return b_2.k(() -> requestNotificationPermission(activity));
	}

	private b_2 trackingStep()
	{
		return b_2.k(AppViewModel::enableTracking);
	}

	private b_2 setupStep(AppCompatActivity activity)
	{
		return b_2.k(() -> checkDeviceSetup(activity));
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
	 * push setup, introduction, notification permission, tracking, then the launcher. Java
	 * evaluates every argument while the chain is built, so all of these methods are called right
	 * away.
	 */
	public void startOnboarding(AppCompatActivity activity)
	{
		this.onBoardingController.showLanguageIfNecessary(activity)
				.f(settingsController.showStatisticsIfNeeded(activity))
				.f(PlayServicesChecker.checkPlayServicesAsync(activity))
				.f(setupStep(activity))
				.f(introductionController.loadIntroduction(activity))
				.f(notificationStep(activity))
				.f(trackingStep())
				.f(OnBoardingLauncher.Companion.showIfNeeded("3.5.2", activity))
				.w();
	}

	void showIntroduction(AppCompatActivity activity)
	{
		introductionController.startPresenceActivity(activity);
	}
}
