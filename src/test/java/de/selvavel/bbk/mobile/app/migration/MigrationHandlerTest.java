package de.selvavel.bbk.mobile.app.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.settings2.PushPrefKeys;
import app.settings2.SeverityViewModel;
import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.base.model.Provider;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import app.main.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class MigrationHandlerTest {
   private BbkApplication app;
   private SharedPreferences flags;
   private SharedPreferences dwd;

   @Before
   public void olderVersionLeftItsData() {
      RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
      app = ApplicationProvider.getApplicationContext();
      flags = PreferenceStore.getInstance(app).getPreferences();
      // the two region migrations are done; the later steps are not
      flags.edit().clear().putInt("androidVersionCode", 4000)
            .putBoolean(MigrationHandler.NINA3, true).putBoolean(MigrationHandler.NINA3_2_2, true).commit();
      dwd = SeverityViewModel.Companion.getPrefs(Provider.dwd, app);
      dwd.edit().putString(PushPrefKeys.Companion.getSeverityKey(), "Unknown").commit();
   }

   @After
   public void reset() {
      RxJavaPlugins.reset();
   }

   private void runAsTheApplicationDoes() {
      new MigrationHandler(app, app.getPushController(), app.getSubscribeChannelController(), app.getMessageService(),
            app.getGeoDatabase(), app.getMigrationGeoDatabase(), app.getRepository()).checkAndScheduleMigrations();
   }

   @Test
   public void eachStepRunsOnce() {
      runAsTheApplicationDoes();
      assertEquals("Severe", dwd.getString(PushPrefKeys.Companion.getSeverityKey(), null));
      assertTrue(MigrationHandler.isMigrationComplete(app));

      dwd.edit().putString(PushPrefKeys.Companion.getSeverityKey(), "Unknown").commit();
      runAsTheApplicationDoes();
      assertEquals("Unknown", dwd.getString(PushPrefKeys.Companion.getSeverityKey(), null));
   }
}
