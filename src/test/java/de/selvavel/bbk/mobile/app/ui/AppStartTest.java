package de.selvavel.bbk.mobile.app.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;


import de.selvavel.bbk.mobile.app.BbkApplication;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

   @Test
   public void splashStartsMainActivity() {
      assertTrue(ApplicationProvider.getApplicationContext() instanceof BbkApplication);
      SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
      ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
      Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
      assertNotNull(next);
      assertTrue(next.getComponent().getClassName().endsWith("MainActivity"));
      MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
      ShadowLooper.idleMainLooper();
      assertNotNull(main.getSupportFragmentManager().getFragments());
   }
}
