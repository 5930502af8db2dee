/*
 * Covers the splash screen in two tests. The splash must start MainActivity, which shows the
 * dashboard with its navigation item checked, and a back press on the splash must start nothing.
 * Both tests move the main looper's clock by ten seconds so that any delayed start can happen.
 */
package de.selvavel.bbk.mobile.app.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;


import app.res.IdRes;
import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.ui.dashboard.DashboardFragment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

   @Test
   public void splashStartsMainActivity() {
      assertTrue(ApplicationProvider.getApplicationContext() instanceof BbkApplication);
      SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
      ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
      Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
      assertNotNull(next);
      // endsWith checks only the simple class name at the end.
      assertTrue(next.getComponent().getClassName().endsWith("MainActivity"));
      // MainActivity is built from the splash's own intent, so anything that intent carries
      // reaches it.
      MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
      ShadowLooper.idleMainLooper();
      // the dashboard, inflated through its data binding, fills the fragment container
      Fragment shown = main.getSupportFragmentManager().findFragmentById(IdRes.fragmentContainer);
      assertTrue(shown instanceof DashboardFragment);
      assertNotNull(DataBindingUtil.getBinding(shown.requireView()));
      // The bottom navigation marks the dashboard item as the current one.
      assertTrue(main.getBinding().bottomNavigation.getMenu().findItem(IdRes.nav_dashboard).isChecked());
   }

   @Test
   public void backOnTheSplashStartsNothing() {
      SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
      // Back is pressed before the clock moves, so any delayed start would still fall due
      // afterwards; none may happen.
      splash.onBackPressed();
      ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
      assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
   }
}
